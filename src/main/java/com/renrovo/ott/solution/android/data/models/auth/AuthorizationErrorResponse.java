/*
 * Serializable holder for an authorization error's code, description and message text.
 */
package com.renrovo.ott.solution.android.data.models.auth;

import com.renrovo.ott.solution.android.data.models.base.BaseModel;

public class AuthorizationErrorResponse extends BaseModel{
    public String code;
    public String description;
    public String message;
}
