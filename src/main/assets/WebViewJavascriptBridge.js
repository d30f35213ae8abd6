// The page's half of the app's JS bridge (run by BridgeWebViewClient as one line: end every statement with ';').
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var sendQueue = [];
    var handlers = {};
    var responseCallbacks = {};
    var defaultHandler = null;
    var uniqueId = 0;
    var queueFrame = makeFrame();
    var returnFrame = makeFrame();

    /* A hidden frame whose loads of yy:// URLs reach the native shouldOverrideUrlLoading. */
    function makeFrame() {
        var frame = document.createElement('iframe');
        frame.style.display = 'none';
        document.documentElement.appendChild(frame);
        return frame;
    }

    /* Queues a message and tells native to fetch the queue. */
    function doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (++uniqueId) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        queueFrame.src = 'yy://__QUEUE_MESSAGE__/';
    }

    /* Called by native: hands over the queue as yy://return/_fetchQueue/[messages]. */
    function _fetchQueue() {
        var messages = JSON.stringify(sendQueue);
        sendQueue = [];
        returnFrame.src = 'yy://return/_fetchQueue/' + encodeURIComponent(messages);
    }

    /* Called by native with a message: the answer to a page call, or a call of a page handler. */
    function _handleMessageFromNative(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var callback = responseCallbacks[message.responseId];
            if (callback) {
                delete responseCallbacks[message.responseId];
                callback(message.responseData);
            }
            return;
        }
        var responseCallback = function (responseData) {};
        if (message.callbackId) {
            var callbackId = message.callbackId;
            responseCallback = function (responseData) {
                doSend({responseId: callbackId, responseData: responseData});
            };
        }
        var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, responseCallback);
        }
    }

    window.WebViewJavascriptBridge = {
        init: function (handler) {
            defaultHandler = handler;
        },
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        callHandler: function (handlerName, data, responseCallback) {
            doSend({handlerName: handlerName, data: data}, responseCallback);
        },
        _fetchQueue: _fetchQueue,
        _handleMessageFromNative: _handleMessageFromNative
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
