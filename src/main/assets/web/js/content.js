/*
 * News detail page script (no jQuery needed). Registers the page's bridge handlers: the app's
 * BridgeWebView calls window.bridgeHandlers[name](data, respond) and respond(answer) returns the
 * answer to the app through window.jsBridge.
 */
window.bridgeHandlers = window.bridgeHandlers || {};

/* data: JSON {"id": img id, "src": local file of the picture}; answers "true" when the img exists. */
window.bridgeHandlers.setImage = function (data, respond) {
    var image = JSON.parse(data);
    var img = document.getElementById(image.id);
    if (img) {
        img.src = image.src;
    }
    respond(String(!!img));
};
