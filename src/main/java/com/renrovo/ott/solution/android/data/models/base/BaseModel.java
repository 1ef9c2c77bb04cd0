/*
 * Common Serializable base for models, fixing serialVersionUID at 1.
 */
package com.renrovo.ott.solution.android.data.models.base;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
    protected static final long serialVersionUID = 1L;
}
