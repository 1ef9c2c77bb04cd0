/*
 * Common Serializable parent of the onboarding model classes, giving them one supertype and a
 * serialVersionUID of 1.
 */
package com.renrovo.im.ott.android.common.onboarding.models;

import java.io.Serializable;

/**
 * Base of the onboarding models. It holds no instance fields, because Gson writes AppData whole
 * into the page's setData call.
 */
public abstract class BaseModel implements Serializable {
    protected static final long serialVersionUID = 1L;
}
