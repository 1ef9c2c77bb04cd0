package com.renrovo.ott.solution.android.data.models.user;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is used to deserialize the json from the server
 */
public class OttUser
{
    public String email;

    public String userName;

    public String firstName;

    public String lastName;

    public Boolean subscribeForNewsAndPromotions;

    /**
     * Returns a user with all fields null, so isEmpty() is true.
     */
    public static OttUser createEmpty()
    {
        OttUser emptyUser = new OttUser();

        return emptyUser;
    }

    /**
     * Empty means userName is null or ""; the other fields are not checked.
     */
    public boolean isEmpty()
    {
        return StringUtils.isEmpty(userName);
    }
}
