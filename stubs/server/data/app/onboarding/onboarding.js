/*
 * The app side of the onboarding pages. The app (OnBoardingEngine) loads a page and waits for its calls, which
 * are navigations to ottonboarding://<call>?<parameters> that the app intercepts:
 *   documentReady                      the page can take its data: the app answers with setData(appData)
 *   productSelected?product=<json>     the pass the user picked
 *   accessToken?user=<token json>      the user signed in: the app stores the token (snake_case, as the
 *                                      sign-in service gives it)
 *   onboardingStatus?state=success     the onboarding ended well
 *   exit                               close the onboarding
 *   analytics?payload=<json>, error?error=<json>   (the app decodes these twice, so they are encoded twice)
 * The app calls setData(appData), onboardingCancelled() and onboardingLogin().
 */
var SCHEME = "ottonboarding";

var onboarding = {
    appData: null,
    words: {},
    queue: [],
    busy: false
};

/** One call to the app; calls go one after the other, so that none is lost. */
function callApp(call, parameters) {
    var url = SCHEME + "://" + call;
    if (parameters) {
        var query = [];
        for (var key in parameters) {
            query.push(key + "=" + encodeURIComponent(parameters[key]));
        }
        url += "?" + query.join("&");
    }
    onboarding.queue.push(url);
    nextCall();
}

function nextCall() {
    if (onboarding.busy || onboarding.queue.length === 0) {
        return;
    }
    onboarding.busy = true;
    window.location.href = onboarding.queue.shift();
    setTimeout(function () {
        onboarding.busy = false;
        nextCall();
    }, 100);
}

function track(action, parameters) {
    var payload = {
        tracking: {
            items: [{type: "omniture", platforms: ["android"], devices: [], action: action, parameters: parameters || {}}]
        }
    };
    callApp("analytics", {payload: encodeURIComponent(JSON.stringify(payload))});
}

function showError(title, message) {
    callApp("error", {error: encodeURIComponent(JSON.stringify({title: title, message: message}))});
}

function word(key) {
    return onboarding.words[key] || "";
}

function byId(id) {
    return document.getElementById(id);
}

function onboardingType() {
    var custom = onboarding.appData && onboarding.appData.custom;
    return (custom && custom.onboardingtype) || "manual";
}

function isSignedIn() {
    var user = onboarding.appData && onboarding.appData.user;
    return !!(user && user.access_token);
}

/** Called by the app after documentReady, with the user's token, the vocabulary and its own data. */
function setData(appData) {
    onboarding.appData = appData || {};
    onboarding.words = onboarding.appData.vocabulary || {};
    var texts = document.querySelectorAll("[data-word]");
    for (var i = 0; i < texts.length; i++) {
        texts[i].textContent = word(texts[i].getAttribute("data-word"));
    }
    var inputs = document.querySelectorAll("[data-placeholder]");
    for (var j = 0; j < inputs.length; j++) {
        inputs[j].placeholder = word(inputs[j].getAttribute("data-placeholder"));
    }
    if (typeof pageReady === "function") {
        pageReady();
    }
}

/** Called by the app when the user leaves the onboarding without finishing it. */
function onboardingCancelled() {
    track("onboarding:cancelled", {type: onboardingType()});
}

/** Called by the app when the user goes to the app's login instead. */
function onboardingLogin() {
    track("onboarding:login", {type: onboardingType()});
}

document.addEventListener("DOMContentLoaded", function () {
    var closes = document.querySelectorAll(".close");
    for (var i = 0; i < closes.length; i++) {
        closes[i].addEventListener("click", function () {
            callApp("exit");
        });
    }
    callApp("documentReady");
});
