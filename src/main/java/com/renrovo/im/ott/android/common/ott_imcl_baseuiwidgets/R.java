package com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets;

public final class R {
    public static final class attr {
        public static final int cancelButtonColor = 0x7f010113;
        public static final int cancelButtonDrawable = 0x7f010114;
        public static final int customFont = 0x7f010000;
        public static final int debugDraw = 0x7f010119;
        public static final int enableCancelButton = 0x7f010112;
        public static final int extraButtonDrawable = 0x7f010115;
        public static final int horizontalSpacing = 0x7f010116;
        public static final int layout_horizontalSpacing = 0x7f01011b;
        public static final int layout_newLine = 0x7f01011a;
        public static final int layout_verticalSpacing = 0x7f01011c;
        public static final int orientation = 0x7f010118;
        public static final int verticalSpacing = 0x7f010117;
    }
    public static final class color {
        public static final int colorAccent = 0x7f0e0037;
        public static final int ottimcl_colorForSelector = 0x7f0e0077;
        public static final int ottimcl_colorForSelectorLight = 0x7f0e0078;
    }
    public static final class dimen {
        public static final int et_cancel_icon_padding = 0x7f0a0107;
    }
    public static final class drawable {
        public static final int ic_add_circle_outline_black_24px = 0x7f0200ae;
        public static final int ottimcl_selector = 0x7f020181;
        public static final int ottimcl_selector_light = 0x7f020182;
        public static final int ottimcl_selector_masked = 0x7f020183;
        public static final int ottimcl_selector_masked_light = 0x7f020184;
    }
    public static final class id {
        public static final int horizontal = 0x7f100046;
        public static final int vertical = 0x7f10004c;
    }
    public static final class style {
        public static final int OttImclTextBold = 0x7f0b0100;
        public static final int OttImclTextCondensed = 0x7f0b0101;
        public static final int OttImclTextItalic = 0x7f0b0102;
        public static final int OttImclTextLight = 0x7f0b0103;
        public static final int OttImclTextMedium = 0x7f0b0104;
        public static final int OttImclTextRegular = 0x7f0b0105;
        public static final int OttImclTextSlabBold = 0x7f0b0106;
        public static final int OttImclTextSlabLight = 0x7f0b0107;
        public static final int OttImclTextSlabRegular = 0x7f0b0108;
        public static final int OttImclTextThin = 0x7f0b0109;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a OttImclButton.
         * @see #OttImclButton_customFont
         */
        public static final int[] OttImclButton = {
            0x7f010000
        };
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#customFont}
         * attribute's value can be found in the {@link #OttImclButton} array.
         */
        public static final int OttImclButton_customFont = 0;
        /**
         * Attributes that can be used with a OttImclEditText.
         * @see #OttImclEditText_cancelButtonColor
         * @see #OttImclEditText_cancelButtonDrawable
         * @see #OttImclEditText_customFont
         * @see #OttImclEditText_enableCancelButton
         * @see #OttImclEditText_extraButtonDrawable
         */
        public static final int[] OttImclEditText = {
            0x7f010000, 0x7f010112, 0x7f010113, 0x7f010114,
            0x7f010115
        };
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#cancelButtonColor}
         * attribute's value can be found in the {@link #OttImclEditText} array.
         */
        public static final int OttImclEditText_cancelButtonColor = 2;
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#cancelButtonDrawable}
         * attribute's value can be found in the {@link #OttImclEditText} array.
         */
        public static final int OttImclEditText_cancelButtonDrawable = 3;
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#customFont}
         * attribute's value can be found in the {@link #OttImclEditText} array.
         */
        public static final int OttImclEditText_customFont = 0;
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#enableCancelButton}
         * attribute's value can be found in the {@link #OttImclEditText} array.
         */
        public static final int OttImclEditText_enableCancelButton = 1;
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#extraButtonDrawable}
         * attribute's value can be found in the {@link #OttImclEditText} array.
         */
        public static final int OttImclEditText_extraButtonDrawable = 4;
        /**
         * Attributes that can be used with a OttImclFlowLayout_LayoutParams.
         * @see #OttImclFlowLayout_LayoutParams_layout_horizontalSpacing
         * @see #OttImclFlowLayout_LayoutParams_layout_newLine
         * @see #OttImclFlowLayout_LayoutParams_layout_verticalSpacing
         */
        public static final int[] OttImclFlowLayout_LayoutParams = {
            0x7f01011a, 0x7f01011b, 0x7f01011c
        };
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#layout_horizontalSpacing}
         * attribute's value can be found in the {@link #OttImclFlowLayout_LayoutParams} array.
         */
        public static final int OttImclFlowLayout_LayoutParams_layout_horizontalSpacing = 1;
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#layout_newLine}
         * attribute's value can be found in the {@link #OttImclFlowLayout_LayoutParams} array.
         */
        public static final int OttImclFlowLayout_LayoutParams_layout_newLine = 0;
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#layout_verticalSpacing}
         * attribute's value can be found in the {@link #OttImclFlowLayout_LayoutParams} array.
         */
        public static final int OttImclFlowLayout_LayoutParams_layout_verticalSpacing = 2;
        /**
         * Attributes that can be used with a OttImclFlowLayout.
         * @see #OttImclFlowLayout_debugDraw
         * @see #OttImclFlowLayout_horizontalSpacing
         * @see #OttImclFlowLayout_orientation
         * @see #OttImclFlowLayout_verticalSpacing
         */
        public static final int[] OttImclFlowLayout = {
            0x7f010116, 0x7f010117, 0x7f010118, 0x7f010119
        };
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#debugDraw}
         * attribute's value can be found in the {@link #OttImclFlowLayout} array.
         */
        public static final int OttImclFlowLayout_debugDraw = 3;
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#horizontalSpacing}
         * attribute's value can be found in the {@link #OttImclFlowLayout} array.
         */
        public static final int OttImclFlowLayout_horizontalSpacing = 0;
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#orientation}
         * attribute's value can be found in the {@link #OttImclFlowLayout} array.
         */
        public static final int OttImclFlowLayout_orientation = 2;
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#verticalSpacing}
         * attribute's value can be found in the {@link #OttImclFlowLayout} array.
         */
        public static final int OttImclFlowLayout_verticalSpacing = 1;
        /**
         * Attributes that can be used with a OttImclTextViewAutoResize.
         * @see #OttImclTextViewAutoResize_customFont
         */
        public static final int[] OttImclTextViewAutoResize = {
            0x7f010000
        };
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#customFont}
         * attribute's value can be found in the {@link #OttImclTextViewAutoResize} array.
         */
        public static final int OttImclTextViewAutoResize_customFont = 0;
        /**
         * Attributes that can be used with a OttImclTextView.
         * @see #OttImclTextView_customFont
         */
        public static final int[] OttImclTextView = {
            0x7f010000
        };
        /**
         * <p>This symbol is the offset where the {@link com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R.attr#customFont}
         * attribute's value can be found in the {@link #OttImclTextView} array.
         */
        public static final int OttImclTextView_customFont = 0;
    }
}
