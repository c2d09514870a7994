(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var callbacks = {};
    var uniqueId = 1;
    window.WebViewJavascriptBridge = {
        callHandler: function (handlerName, data, responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            if (responseCallback) {
                callbacks[callbackId] = responseCallback;
            }
            var payload = typeof data === 'string' ? data : JSON.stringify(data || {});
            WebViewJavascriptBridgeNative.callHandler(handlerName, payload, callbackId);
        },
        _handleResponse: function (callbackId, responseData) {
            var callback = callbacks[callbackId];
            if (callback) {
                delete callbacks[callbackId];
                callback(responseData);
            }
        }
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    document.dispatchEvent(readyEvent);
})();
