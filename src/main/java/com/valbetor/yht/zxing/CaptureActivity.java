/*
 * Shows a QR code scanner screen built on the journeyapps CaptureManager and DecoratedBarcodeView,
 * and also lets the user pick a gallery image to decode instead. onCreate inflates the layout,
 * starts camera decoding and registers a static size listener on ExtViewfinderView so the status
 * text can be moved below the framing rectangle once its size is known; onDestroy clears that
 * listener again. Lifecycle, key and permission callbacks are forwarded to the CaptureManager. The
 * exit button, a failed image read and a decoded image each set result code
 * PhotoUtils.SCANNER_RESULT with a "SCAN_RESULT" extra: "-1", null, or the decoded text.
 */
package com.valbetor.yht.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.FileNotFoundException;

public class CaptureActivity extends Activity {
    /**
     * Created in onCreate; every lifecycle forwarder below relies on it being set.
     */
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;
    private ImageButton btn_came;
    private ImageButton btn_exit; //退出

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeScannerView = initializeContent();
        barcodeScannerView.setStatusText("将二维码放入框内，即可自动扫描");
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
        // The status text stays invisible until refreshView has placed it below the framing
        // rectangle, so it is not shown at its layout default position first.
        barcodeScannerView.getStatusView().setVisibility(View.INVISIBLE);
        // The listener is held statically by ExtViewfinderView, which is why onDestroy sets it
        // back to null after the capture manager is destroyed.
        ExtViewfinderView.setSizeListener(new ExtViewfinderView.SizeListener() {
            @Override
            public void dispatch(String message) {
                refreshView();
            }
        });
    }

    /**
     * Binds both buttons and returns the scanner view that onCreate hands to the CaptureManager.
     */
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.zxing_capture);
        btn_came = findViewById(R.id.btn_came);
        btn_came.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image is expected back in onActivityResult, which only acts on
                // PhotoUtils.GALLERY_REQUEST_CODE.
                PhotoUtils.choosePhoto(CaptureActivity.this);
            }
        });
        btn_exit = findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                // The string "-1" marks a user exit, apart from null for an unreadable image and
                // the decoded text for a readable one.
                resultIntent.putExtra("SCAN_RESULT", "-1");
                setResult(PhotoUtils.SCANNER_RESULT, resultIntent);
                CaptureActivity.this.finish();
            }
        });
        return findViewById(R.id.zxing_barcode_scanner);
    }

    private void refreshView(){
        // Both casts assume the layout uses an ExtViewfinderView as the view finder and puts the
        // status view inside a FrameLayout; otherwise a ClassCastException is thrown.
        ExtViewfinderView viewfinderView = (ExtViewfinderView)barcodeScannerView.getViewFinder();
        TextView tx = barcodeScannerView.getStatusView();
        FrameLayout.LayoutParams para =  (FrameLayout.LayoutParams)tx.getLayoutParams();

        // 提示文字放在扫描框下方
        para.topMargin =  viewfinderView.getFramingRect().bottom+50;
        // The top margin is the framing rectangle's bottom plus 50 pixels, so a bottom of 900
        // gives a margin of 950; the changed params only take effect through setLayoutParams.
        tx.setLayoutParams(para);
        tx.setVisibility(View.VISIBLE);
    }

    /** 获取到相册选择的图片后
     * 针对Uri  和 url的处理 处理返回来的data
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks pass straight to super without setting a result.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoUtils.GALLERY_REQUEST_CODE) {
            try {
                // The URI is kept in the static PhotoUtils.mImageUri, which handlePhoto reads
                // instead of the intent; a null URI leaves the scanner open.
                PhotoUtils.mImageUri = data.getData();
                if (PhotoUtils.mImageUri != null) {
                    handlePhoto(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 图片读取失败时与没有二维码的图片一样返回
                setResult(PhotoUtils.SCANNER_RESULT, new Intent().putExtra("SCAN_RESULT", (String) null));
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 压缩图片
     * @param data
     * @throws FileNotFoundException
     */
    private void handlePhoto(Intent data) throws FileNotFoundException {
        // 如果是已经选择了本地文件
        final String picturePath = PhotoUtils.getPicturePathFromUri(this, PhotoUtils.mImageUri);
        // Called after the path is resolved and before compressPicture is given that path.
        PhotoUtils.verifyStoragePermissions(this);
        Bitmap bitmap = PhotoUtils.compressPicture(picturePath);
        // Decoding runs on a new thread; its callback sets the result and finishes the activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ZXingUtils.syncDecodeQRCode(bitmap, new ZXingUtils.ResultCallBack() {
                    @Override
                    public void callBack(String result) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("SCAN_RESULT", result);
                        setResult(PhotoUtils.SCANNER_RESULT, resultIntent);
                        CaptureActivity.this.finish();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
        // Drops the static listener so a later size change cannot call refreshView on this
        // destroyed activity.
        ExtViewfinderView.setSizeListener(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the scanner view consumes is not passed on to the default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go only to the CaptureManager; super is not called.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
