package com.renrovo.im.ott.android.common.onboarding;

public final class R {
}
