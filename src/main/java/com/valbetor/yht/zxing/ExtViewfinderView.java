package com.valbetor.yht.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * The scanner's viewfinder, which tells its listener when the framing rect is known, so the
 * status text can be placed under it.
 */
public class ExtViewfinderView extends ViewfinderView {

    public interface SizeListener {
        void dispatch(String message);
    }

    private static SizeListener sizeListener;

    public ExtViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setSizeListener(SizeListener listener) {
        sizeListener = listener;
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void refreshSizes() {
        Rect previous = framingRect;
        super.refreshSizes();
        if (framingRect != null && !framingRect.equals(previous) && sizeListener != null) {
            sizeListener.dispatch(framingRect.toShortString());
        }
    }
}
