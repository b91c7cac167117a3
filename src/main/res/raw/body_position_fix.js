document.addEventListener('DOMContentLoaded', function () {
    document.body.style.margin = '0';
})
