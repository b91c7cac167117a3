window.stb_injector = {
    fireEvent: function (name) {
        var event = document.createEvent('Event');
        event.initEvent(name, true, true);
        document.dispatchEvent(event);
    },
    keyEvent: function (key) {
        var send = function (type, keyCode, which) {
            var event = document.createEvent('Event');
            event.initEvent(type, true, true);
            event.keyCode = keyCode;
            event.which = which;
            event.altKey = key.alt;
            event.ctrlKey = key.ctrl;
            event.shiftKey = key.shift;
            (document.activeElement || document).dispatchEvent(event);
        };
        send('keydown', key.keyCodeKeyDown, key.whichKeyDown);
        send('keyup', key.keyCode, key.which);
    }
}
