// Calls a native method of the app from a page: the app answers by calling window[callback](json).
function rubikCall(method, params, callback) {
    var call = {method: method, plugin: "", callback: callback || "", params: params || {}};
    window.location.href = "rubik-x:" + encodeURIComponent(JSON.stringify(call));
}
