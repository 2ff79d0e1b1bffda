/*
 * AsyncTask with no parameters, progress or result. It forwards onPostExecute, on the main thread,
 * to the abstract onResult, which always receives null.
 */
package com.lanbevo.lanrelor.rubikwaplink.utils;

import android.os.AsyncTask;

abstract class Async extends AsyncTask<Void, Void, Void> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public abstract void onResult(Object result);

    @Override
    protected void onPostExecute(Void result) {
        onResult(result);
        super.onPostExecute(result);
    }
}
