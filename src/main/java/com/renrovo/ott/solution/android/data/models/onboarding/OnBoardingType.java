/*
 * Names the two onboarding modes: manual or prompt.
 */
package com.renrovo.ott.solution.android.data.models.onboarding;

public enum OnBoardingType
{
    MANUAL,

    PROMPT
}
