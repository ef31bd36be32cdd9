package com.obbetia.imageloader;

public final class R {
        public static final class string {
                public static final int app_name = 2131165297;
        }
        public static final class styleable {
/** Derived from these attrs:fadeDuration viewAspectRatio placeholderImage placeholderImageScaleType retryImage retryImageScaleType failureImage failureImageScaleType progressBarImage progressBarImageScaleType progressBarAutoRotateInterval actualImageScaleType backgroundImage overlayImage pressedStateOverlayImage roundAsCircle roundedCornerRadius roundTopLeft roundTopRight roundBottomRight roundBottomLeft roundTopStart roundTopEnd roundBottomStart roundBottomEnd roundWithOverlayColor roundingBorderWidth roundingBorderColor roundingBorderPadding */
                public static final int[] GenericDraweeHierarchy = {
                        0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046,
                        0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
                        0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e,
                        0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052,
                        0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
                        0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a,
                        0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e,
                        0x7f01005f };
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#actualImageScaleType}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_actualImageScaleType = 11;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#backgroundImage}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_backgroundImage = 12;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#fadeDuration}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_fadeDuration = 0;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#failureImage}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_failureImage = 6;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#failureImageScaleType}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_failureImageScaleType = 7;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#overlayImage}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_overlayImage = 13;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#placeholderImage}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_placeholderImage = 2;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#placeholderImageScaleType}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_placeholderImageScaleType = 3;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#pressedStateOverlayImage}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_pressedStateOverlayImage = 14;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#progressBarAutoRotateInterval}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_progressBarAutoRotateInterval = 10;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#progressBarImage}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_progressBarImage = 8;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#progressBarImageScaleType}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_progressBarImageScaleType = 9;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#retryImage}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_retryImage = 4;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#retryImageScaleType}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_retryImageScaleType = 5;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundAsCircle}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_roundAsCircle = 15;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundBottomEnd}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_roundBottomEnd = 24;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundBottomLeft}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_roundBottomLeft = 20;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundBottomRight}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_roundBottomRight = 19;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundBottomStart}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_roundBottomStart = 23;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundTopEnd}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_roundTopEnd = 22;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundTopLeft}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_roundTopLeft = 17;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundTopRight}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_roundTopRight = 18;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundTopStart}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_roundTopStart = 21;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundWithOverlayColor}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_roundWithOverlayColor = 25;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundedCornerRadius}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_roundedCornerRadius = 16;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundingBorderColor}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_roundingBorderColor = 27;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundingBorderPadding}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_roundingBorderPadding = 28;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundingBorderWidth}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_roundingBorderWidth = 26;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#viewAspectRatio}
          attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
        */
                public static final int GenericDraweeHierarchy_viewAspectRatio = 1;
/**
         Same attributes as {@link #GenericDraweeHierarchy}, followed by
         actualImageUri and actualImageResource.
  */
                public static final int[] SimpleDraweeView = {
                        0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046,
                        0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
                        0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e,
                        0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052,
                        0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
                        0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a,
                        0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e,
                        0x7f01005f, 0x7f010067, 0x7f010068
                };
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#actualImageResource}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_actualImageResource = 30;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#actualImageScaleType}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_actualImageScaleType = 11;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#actualImageUri}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_actualImageUri = 29;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#backgroundImage}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_backgroundImage = 12;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#fadeDuration}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_fadeDuration = 0;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#failureImage}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_failureImage = 6;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#failureImageScaleType}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_failureImageScaleType = 7;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#overlayImage}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_overlayImage = 13;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#placeholderImage}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_placeholderImage = 2;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#placeholderImageScaleType}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_placeholderImageScaleType = 3;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#pressedStateOverlayImage}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_pressedStateOverlayImage = 14;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#progressBarAutoRotateInterval}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_progressBarAutoRotateInterval = 10;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#progressBarImage}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_progressBarImage = 8;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#progressBarImageScaleType}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_progressBarImageScaleType = 9;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#retryImage}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_retryImage = 4;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#retryImageScaleType}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_retryImageScaleType = 5;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundAsCircle}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_roundAsCircle = 15;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundBottomEnd}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_roundBottomEnd = 24;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundBottomLeft}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_roundBottomLeft = 20;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundBottomRight}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_roundBottomRight = 19;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundBottomStart}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_roundBottomStart = 23;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundTopEnd}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_roundTopEnd = 22;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundTopLeft}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_roundTopLeft = 17;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundTopRight}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_roundTopRight = 18;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundTopStart}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_roundTopStart = 21;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundWithOverlayColor}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_roundWithOverlayColor = 25;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundedCornerRadius}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_roundedCornerRadius = 16;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundingBorderColor}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_roundingBorderColor = 27;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundingBorderPadding}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_roundingBorderPadding = 28;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#roundingBorderWidth}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_roundingBorderWidth = 26;
/**
          <p>This symbol is the offset where the {@link com.obbetia.imageloader.R.attr#viewAspectRatio}
          attribute's value can be found in the {@link #SimpleDraweeView} array.
        */
                public static final int SimpleDraweeView_viewAspectRatio = 1;
        };
        public static final class id {
                public static final int center = 0x7f0b006e;
                public static final int centerCrop = 0x7f0b006f;
                public static final int centerInside = 0x7f0b0070;
                public static final int fitBottomStart = 0x7f0b0071;
                public static final int fitCenter = 0x7f0b0072;
                public static final int fitEnd = 0x7f0b0073;
                public static final int fitStart = 0x7f0b0074;
                public static final int fitXY = 0x7f0b0075;
                public static final int focusCrop = 0x7f0b0076;
                public static final int none = 0x7f0b006c;
        }
        public static final class attr {
                public static final int actualImageUri = 0x7f010067;
                public static final int actualImageResource = 0x7f010068;
                public static final int actualImageScaleType = 0x7f01004e;
                public static final int backgroundImage = 0x7f01004f;
                public static final int fadeDuration = 0x7f010043;
                public static final int failureImage = 0x7f010049;
                public static final int failureImageScaleType = 0x7f01004a;
                public static final int overlayImage = 0x7f010050;
                public static final int placeholderImage = 0x7f010045;
                public static final int placeholderImageScaleType = 0x7f010046;
                public static final int pressedStateOverlayImage = 0x7f010051;
                public static final int progressBarAutoRotateInterval = 0x7f01004d;
                public static final int progressBarImage = 0x7f01004b;
                public static final int progressBarImageScaleType = 0x7f01004c;
                public static final int retryImage = 0x7f010047;
                public static final int retryImageScaleType = 0x7f010048;
                public static final int roundAsCircle = 0x7f010052;
                public static final int roundBottomEnd = 0x7f01005b;
                public static final int roundBottomLeft = 0x7f010057;
                public static final int roundBottomRight = 0x7f010056;
                public static final int roundBottomStart = 0x7f01005a;
                public static final int roundTopEnd = 0x7f010059;
                public static final int roundTopLeft = 0x7f010054;
                public static final int roundTopRight = 0x7f010055;
                public static final int roundTopStart = 0x7f010058;
                public static final int roundWithOverlayColor = 0x7f01005c;
                public static final int roundedCornerRadius = 0x7f010053;
                public static final int roundingBorderColor = 0x7f01005e;
                public static final int roundingBorderPadding = 0x7f01005f;
                public static final int roundingBorderWidth = 0x7f01005d;
                public static final int viewAspectRatio = 0x7f010044;
        }
}
