(function () {
    if (typeof MyXMLHttpRequestHelper === 'undefined') {
        return;
    }
    var counter = 0;
    window.retraceError = function (e) {
        console.log('XMLHttpRequest: ' + e);
    };
    var Request = function () {
        this.id = String(++counter);
        this.request = MyXMLHttpRequestHelper.createRequest(this.id);
        this.state = 0;
        this.status = 0;
        this.statusText = '';
        this.responseText = '';
        Request._requests[this.id] = this;
    };
    Request._requests = {};
    ['setRequestHeader', 'abort', 'overrideMimeType', 'getResponseHeader', 'getAllResponseHeaders'].forEach(function (name) {
        Request.prototype[name] = function () {
            return this.request[name].apply(this.request, arguments);
        };
    });
    Request.prototype.open = function (method, url, async) {
        this.async = async !== false;
        this.state = 0;
        this.request.open(method, url, this.async);
    };
    Request.prototype.send = function (body) {
        this.request.send(body === undefined || body === null ? '' : String(body));
        if (!this.async) {
            this.readyState = 4;
        }
    };
    Request.prototype.result = function () {
        var data = JSON.parse(this.request.__getAllRequestData());
        this.status = data.statusCode;
        this.statusText = data.statusText;
        this.responseText = this.response = this.request.getResponseText();
        if (MyXMLHttpRequestHelper.convertAjaxXmlResponse()) {
            try {
                this.responseXML = new DOMParser().parseFromString(this.responseText, 'text/xml');
            } catch (e) {
                this.responseXML = null;
            }
        }
    };
    Object.defineProperty(Request.prototype, 'readyState', {
        get: function () {
            return this.state;
        },
        set: function (state) {
            if (state >= 0 && state <= this.state) {
                return;
            }
            if (state === 4) {
                this.result();
            }
            this.state = state < 0 ? 4 : state;
            if (this.onreadystatechange) {
                this.onreadystatechange();
            }
            if (state < 0 && this.onerror) {
                this.onerror();
            } else if (state === 4 && this.onload) {
                this.onload();
            }
        }
    });
    window.XMLHttpRequest = Request;
})()
