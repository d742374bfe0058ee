// Page side of the zhiniao bridge, injected by ZNWebViewImpl after the page logs
// "zhiniao://__BRIDGE_LOADED__". Calls are queued; a "zhiniao://" console message makes native
// fetch the queue, and native answers through _handleMessageFromNative.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var sendQueue = [];
    var callbacks = {};
    var uniqueId = 1;

    function callHandler(handlerName, data, onSuccess, onFail) {
        var message = {handlerName: handlerName, data: data || {}};
        if (onSuccess) {
            message.successCallbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[message.successCallbackId] = onSuccess;
        }
        if (onFail) {
            message.failCallbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[message.failCallbackId] = onFail;
        }
        sendQueue.push(message);
        console.log('zhiniao://__QUEUE_MESSAGE__');
    }

    function _fetchQueue() {
        var messageQueueString = JSON.stringify(sendQueue);
        sendQueue = [];
        console.log('zhiniao://return/_fetchQueue/' + encodeURIComponent(messageQueueString));
    }

    function _handleMessageFromNative(messageJSON) {
        var message = typeof messageJSON === 'string' ? JSON.parse(messageJSON) : messageJSON;
        var callback = callbacks[message.responseId];
        if (!callback) {
            return;
        }
        var data = message.responseData;
        try {
            data = JSON.parse(data);
        } catch (e) {
        }
        callback(data);
        delete callbacks[message.responseId];
    }

    window.WebViewJavascriptBridge = {
        callHandler: callHandler,
        _fetchQueue: _fetchQueue,
        _handleMessageFromNative: _handleMessageFromNative
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
