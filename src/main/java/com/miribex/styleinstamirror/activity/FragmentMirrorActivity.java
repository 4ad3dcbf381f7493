/*
 * Shows one chosen photo inside a square mirror template and lets the user filter it, add stickers
 * and text, and share the result. onCreate reads the image uri and template name from the intent,
 * sizes the view and links the text layer. onResume then crops the image off the main thread until
 * one crop succeeds, builds a blurred copy, and fills each template piece with either the blurred
 * or the original bitmap. A filter choice crops again from the same uri, filters that copy and
 * rebuilds the template through setPuzzle, so oriBitmap, blurBitmap and mPuzzleRes are the state
 * these paths share. Sharing renders the collage, draws the text layer on top, parks the bitmap in
 * the application and opens ShareActivity, while onDestroy recycles the bitmaps.
 */
package com.miribex.styleinstamirror.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miribex.effect.view.FragmentView;
import com.miribex.instamirror.filter.FilterBarView;
import com.miribex.lib.puzzle.PhotoPuzzlePiece;
import com.miribex.lib.puzzle.Puzzle;
import com.miribex.lib.puzzle.PuzzleParser;
import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;
import com.miribex.styleinstamirror.application.SysConfig;
import com.miribex.styleinstamirror.manager.resource.PuzzleRes;
import com.miribex.styleinstamirror.manager.resource.mg.FragmentPuzzleManager;
import com.miribex.styleinstamirror.share.ShareActivity;
import com.miribex.styleinstamirror.view.ConstRelativeLayout;
import com.miribex.styleinstamirror.widget.label.ISInstaTextView;
import com.miribex.styleinstamirror.widget.label.ISShowTextStickerView;
import com.miribex.styleinstamirror.widget.sticker.ViewStickerBar;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aurona.instafilter.GPUFilter;
import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.bitmap.AsyncBitmapCropExecute;
import org.aurona.lib.bitmap.BitmapCrop;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.bitmap.OnBitmapCropListener;
import org.aurona.lib.filter.cpu.normal.FastBlurFilter;
import org.aurona.lib.filter.listener.OnPostFilteredListener;
import org.aurona.lib.io.FileLocation;
import org.aurona.lib.onlinestore.activity.OnlineStickerStoreActivity;
import org.aurona.lib.onlinestore.resource.WBMaterialFactory;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.share.ShareOtherApp;
import org.aurona.lib.sysutillib.ScreenInfoUtil;
import org.aurona.sysad.lib.AdLoader;
import org.aurona.sysad.lib.AdLoaderFactory;

public class FragmentMirrorActivity extends FragmentActivityTemplate {
    private View bt_back;
    private View v_share;
    private FragmentView mirrorView;
    StyleInstaMirrorApplication application;
    /**
     * The current unblurred image. Each filter result replaces it, pieces not marked as blur show
     * it, and the filter bar receives it for its previews when the bar is first built.
     */
    private Bitmap oriBitmap;
    /**
     * Built from a 400 px wide copy of the first successful crop. Filtering does not rebuild it,
     * so blurred pieces keep showing the unfiltered blur.
     */
    Bitmap blurBitmap;
    /**
     * The last rendered collage. It is recycled before the next share render and in onDestroy.
     */
    Bitmap shareBitmap;

    String fileName;
    /**
     * Set only after a crop returns a bitmap, so a failed crop is retried on the next onResume and
     * a successful one is not redone.
     */
    boolean isCropedImage = false;

    Uri imageUri;
    Uri firstImageUri;
    String filterTypeString = "";

    int screenHeight;
    int screenWidth;

    private FrameLayout tool_bar;
    private View v_filter;
    /**
     * Side of the square mirror view in px, set in initView. Crop requests use it as a lower bound
     * on size.
     */
    int containerWidth = 0;
    int containerHeight = 0;
    float screenscale = 1.0f;
    private FilterBarView mEffectFilterBar;

    private View vw_tool2;
    private View toolBarClose;

    private View v_sticker;

    private ViewStickerBar mViewStickerBar;
    ISInstaTextView instaTextView;

    boolean mDestroy = false;
    ConstRelativeLayout constLayout;

    /**
     * initView must run before iniInstaText, because the text layer is linked to the sticker
     * canvas of mirrorView, which initView looks up. The same "uri" extra is parsed into both
     * imageUri and firstImageUri, and a missing extra makes Uri.parse throw.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_mirror);
        Intent it = getIntent();
        String uri = it.getStringExtra("uri");
        imageUri = Uri.parse(uri);
        firstImageUri = Uri.parse(uri);
        mPuzzleName = it.getStringExtra("puzzeItemName");
        initView();
        loadAdView();
        iniInstaText();
    }

    private void initView(){
        bt_back = findViewById(R.id.button_back);
        bt_back.setOnClickListener(new BtnBackOnClickListener());
        v_share = findViewById(R.id.button_share);
        v_share.setOnClickListener(new BtnShareOnClickListener());
        mirrorView = (FragmentView)findViewById(R.id.size);
        // The available height is the screen height less 200 dp, converted to px. The square side
        // below is the smaller of this value and the width: with a width of 720 and a height of
        // 880 the side is 720.
        screenHeight = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - 200);
        screenWidth = ScreenInfoUtil.screenWidth(this);

        tool_bar = (FrameLayout) findViewById(R.id.toolbar);
        v_filter = findViewById(R.id.v_filter);
        v_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterClick();
            }
        });
        v_sticker = findViewById(R.id.v_sticker);
        v_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerBtnClick();
            }
        });
        vw_tool2 = findViewById(R.id.vw_tool2);
        toolBarClose = findViewById(R.id.toolBarClose);
        toolBarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vw_tool2.setVisibility(View.INVISIBLE);
                mEffectFilterBar.setVisibility(View.INVISIBLE);
            }
        });
        findViewById(R.id.toolBarClose2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vw_tool2.setVisibility(View.INVISIBLE);
                mEffectFilterBar.setVisibility(View.INVISIBLE);
            }
        });
        constLayout = (ConstRelativeLayout)findViewById(R.id.template_mirror_layout);
        // Keep the mirror view square, sized by the smaller of the available dimensions
        if (screenHeight > screenWidth) {
            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
            ly.width = screenWidth;
            ly.height = screenWidth;
            // screenscale is 1 in both branches, so only the square side differs between them.
            screenscale = 1.0f;
            containerWidth = ly.width;
            containerHeight = ly.height;
        } else {
            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
            ly.width = screenHeight;
            ly.height = screenHeight;
            screenscale = 1.0f;
            containerWidth = ly.width;
            containerHeight = ly.height;
        }
    }

    protected void loadAdmobNormalAd() {
    }

    /**
     * mDestroy is cleared here and set again at the end of onDestroy.
     */
    protected void onResume() {
        super.onResume();
        mDestroy = false;
        if (!isCropedImage) {
            showProcessDialog();
            final int maxSize;
            // The crop size is the larger of the configured quality and the view side. For
            // example, quality 960 with a side of 720 asks for 960, while quality 640 with a side
            // of 720 asks for 720.
            if (SysConfig.getImageQuality() > containerWidth) {
                maxSize = SysConfig.getImageQuality();
            } else {
                maxSize = containerWidth;
            }
            try {
                // The listener runs once the crop has finished. A synchronous exception from
                // starting the crop is logged as "CropError" and only closes the dialog.
                AsyncBitmapCropExecute.asyncBitmapCrop(this, imageUri,
                        maxSize,new OnBitmapCropListener() {
                            @Override
                            public void onBitmapCropFinish(Bitmap bitmap) {
                                oriBitmap=bitmap;
                                if(oriBitmap!=null) {
                                    // The copy is 400 px wide and keeps the aspect ratio: a
                                    // 1200x900 crop gives 400x300, which is then blurred with
                                    // radius 6.
                                    Bitmap bmp = BitmapCrop.cropCenterScaleBitmap(oriBitmap, 400, 400 * oriBitmap.getHeight() / oriBitmap.getWidth());
                                    blurBitmap = FastBlurFilter.blur(bmp, 6,false);
                                    // The intermediate is recycled only when it is neither the
                                    // blur result nor the original, since either of those is still
                                    // in use.
                                    if(blurBitmap!=bmp&&oriBitmap!=bmp&&bmp!=null&&!bmp.isRecycled()){
                                        bmp.recycle();
                                    }
                                }
                                if (bitmap != null && mirrorView != null) {
                                    List<Uri> mPhotoUris = new ArrayList<Uri>();
                                    List<Bitmap> mPhotos = new ArrayList<Bitmap>();
                                    // The template resource is looked up by the intent name among
                                    // materials in the "effects" files directory.
                                    FragmentPuzzleManager manager = new FragmentPuzzleManager(FragmentMirrorActivity.this,
                                            WBMaterialFactory.CreateMaterialFromFilesDir(FragmentMirrorActivity.this, "effects"));
                                    mPuzzleRes = (PuzzleRes) manager.getRes(mPuzzleName);
                                    // A template that is already parsed is filled directly.
                                    // Otherwise setPuzzle parses it 10 ms later, and that path
                                    // fills the pieces too.
                                    if (mPuzzle != null) {
                                        for (int i = 0; i < mPuzzle.getPhotoPuzzlePieceArray().size(); i++) {
                                            PhotoPuzzlePiece photoPiece = mPuzzle.getPhotoPuzzlePieceArray().get(i);
                                            if (photoPiece.getIsBlur()) {
                                                mPhotos.add(blurBitmap);
                                            } else {
                                                mPhotos.add(oriBitmap);
                                            }
                                            mPhotoUris.add(imageUri);
                                        }
                                        mirrorView.setPhotos(mPhotos, mPhotoUris, true);
                                        mirrorView.setPuzzle(mPuzzle);
                                        // The 1.2 zoom is posted 10 ms later so that it runs after
                                        // setPhotos and setPuzzle have been handled.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mirrorView.viewItemScale(1.2f);
                                            }
                                        }, 10);
                                    } else {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                setPuzzle(mPuzzleRes);
                                            }
                                        }, 10);
                                    }
                                    // Because the flag is set here, returning from ShareActivity
                                    // or the sticker store does not crop again and overwrite a
                                    // filtered oriBitmap.
                                    isCropedImage = true;
                                    dismissProcessDialog();
                                } else {
                                    // A null crop logs the uri under "CropIsNull" and shows a
                                    // toast. isCropedImage stays false, so the next resume tries
                                    // again.
                                    Map<String, String> maps = new HashMap<String, String>();
                                    maps.put("CropIsNull", imageUri.toString());
                                    FlurryAgent.logEvent("CropIsNull", maps);

                                    Toast.makeText(FragmentMirrorActivity.this, "The image does not exist!", Toast.LENGTH_LONG).show();
                                    dismissProcessDialog();
                                }
                            }
                        });
            } catch (Exception e) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("CropError", e.toString());
                FlurryAgent.logEvent("CropError", maps);
                dismissProcessDialog();
            }
        }

        // This is set by onActivityResult when the sticker store returns. Both bars are dropped
        // and the sticker bar is built again, so it reflects newly added stickers.
        if (updateStickerBarFlag) {
            resetBarViewStats();
            stickerBtnClick();
            updateStickerBarFlag = false;
        }
    }

    boolean updateStickerBarFlag = false;

    /**
     * Only result code 256 counts here. Android calls this before onResume, so onResume sees the
     * flag in the same return.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 256) {
            updateStickerBarFlag = true;
        }
    }

    /**
     * The ad view is cleared first, then the mirror view and filter bar are released, then each of
     * the three bitmaps is recycled if it is still live.
     */
    protected void onDestroy() {
        super.onDestroy();
        AdLoader adLoader = AdLoaderFactory.getDefaultAdLoader();
        adLoader.clearAdView();
        if(mirrorView!=null)
            mirrorView.destroy();
        // Async callbacks check mirrorView for null, so a crop or filter that finishes after this
        // point skips its view work.
        mirrorView = null;
        if (mEffectFilterBar != null) {
            mEffectFilterBar.dispose();
            tool_bar.removeView(mEffectFilterBar);
        }
        mEffectFilterBar = null;
        if (oriBitmap != null && !oriBitmap.isRecycled()) {
            oriBitmap.recycle();
            oriBitmap = null;
        }
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        mDestroy = true;
        System.gc();
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Template, filter and frame names are logged only when set. Any exception during logging is
     * swallowed, so it cannot stop the share.
     */
    private void onShareEventImpl() {
        try {
            if (useFrameString != null && useFrameString != "") {
                Map<String, String> FrameName = new HashMap<String, String>();
                FrameName.put("FrameUse", useFrameString);
                FlurryAgent.logEvent("FrameUse", FrameName);
            }
            if (useFilterString != null && useFilterString != "") {
                Map<String, String> FilterName = new HashMap<String, String>();
                FilterName.put("FilterUse", useFilterString);
                FlurryAgent.logEvent("FilterUse", FilterName);
            }
            if (useTemplateString != null && useTemplateString != "") {
                Map<String, String> TemplateName = new HashMap<String, String>();
                TemplateName.put("TemplateUse", useTemplateString);
                FlurryAgent.logEvent("TemplateUse", TemplateName);
            }
        } catch (Exception e)   {

        }

        // The previous render is freed before a new one of full quality is allocated.
        if (shareBitmap != null && !shareBitmap.isRecycled())
            BitmapUtil.ourBitmapRecycle(shareBitmap, true);
        shareBitmap = null;
        int imageQuality = SysConfig.getImageQuality();
        // Each OutOfMemoryError triggers a gc and a retry at the configured quality, up to three
        // attempts. After the third failure "SaveError" is logged and the share is dropped.
        try {
            shareBitmap = mirrorView.getCollageBitmap(imageQuality);
        } catch (OutOfMemoryError e) {
            System.gc();
            // The quality is read again before each retry, so each attempt uses whatever SysConfig
            // reports at that moment.
            imageQuality = SysConfig.getImageQuality();
            try {
                shareBitmap = mirrorView.getCollageBitmap(imageQuality);
            } catch (OutOfMemoryError e1) {
                System.gc();
                imageQuality = SysConfig.getImageQuality();
                try {
                    shareBitmap = mirrorView.getCollageBitmap(imageQuality);
                } catch (OutOfMemoryError e2) {
                    FlurryAgent.logEvent("SaveError");
                    dismissProcessDialog();
                    return;
                }
            }
        }

        // ShareActivity gets no extras; the bitmap is passed through the application swap slot.
        // The flag below records whether that bitmap is the same object as oriBitmap.
        StyleInstaMirrorApplication.setSwapBitmap(shareBitmap);
        if (shareBitmap==oriBitmap) {
            StyleInstaMirrorApplication.setIsSwapRecycle(false);
        } else {
            StyleInstaMirrorApplication.setIsSwapRecycle(true);
        }
        // The text layer is stretched over a square of quality x quality px on the shared bitmap.
        // With quality 960 it fills 0,0 to 960,960, and its bitmap is recycled right after
        // drawing.
        int width = SysConfig.getImageQuality();
        int height = width;
        Canvas c = new Canvas(shareBitmap);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        if (instaTextView != null) {
            Bitmap bmpfont = instaTextView.getResultBitmap();
            if (bmpfont != null) {
                c.drawBitmap(bmpfont, null, new RectF(0, 0, width, height), paint);
                bmpfont.recycle();
            }
        }
        Intent intent = new Intent(this, ShareActivity.class);
        startActivity(intent);

    }

    /**
     * The bar references are cleared so the next FilterClick and stickerBtnClick build fresh ones.
     */
    private void resetBarViewStats() {
        if (mEffectFilterBar != null) {
            mEffectFilterBar.dispose();
            tool_bar.removeView(mEffectFilterBar);
            mEffectFilterBar = null;
        }
        // Each bar is removed from the parent it was added to: the sticker bar from constLayout,
        // the filter bar from tool_bar.
        if (mViewStickerBar != null) {
            mViewStickerBar.dispose();
            constLayout.removeView(mViewStickerBar);
            mViewStickerBar = null;
        }
    }

    protected class BtnBackOnClickListener implements
            View.OnClickListener {
        public void onClick(View v) {
            // The back button and the back key both just finish the activity. Bitmaps are released
            // in onDestroy.
            FragmentMirrorActivity.this.finish();
        }

    }

    protected class BtnShareOnClickListener implements
            View.OnClickListener {
        public void onClick(View v) {
            // blnShareClicked drops taps made while a share is pending, and it is cleared only
            // after onShareEventImpl returns.
            if (!blnShareClicked) {
                blnShareClicked = true;
                showProcessDialog();
                // The work runs 200 ms later on the main thread, after showProcessDialog has
                // returned. The dialog is dismissed here even when onShareEventImpl has already
                // dismissed it on failure.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        onShareEventImpl();
                        blnShareClicked = false;
                        dismissProcessDialog();
                    }

                }, 200);
            }
        }

    }

    boolean blnShareClicked = false;

    boolean croping = false;
    private String useFilterString = "";
    private String useTemplateString = "";
    private String useFrameString = "";

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // The back key finishes the activity, and false is returned for every key.
        return false;
    }

    /**
     * Created on the main thread when the activity is constructed. It carries the 10 ms delayed
     * template and zoom posts.
     */
    Handler handler = new Handler();

    /**
     * Saves into the "MirrorPic" folder. The three-argument overload takes the folder and asks for
     * JPEG.
     */
    protected Boolean Savetofile(Bitmap bmp, String filename) {
        return ShareOtherApp.saveToCameraRoll(this, "MirrorPic", filename, bmp);

    }

    protected Boolean Savetofile(Bitmap bmp, String folder, String filename) {
        return ShareOtherApp.saveToCameraRoll(this, folder, filename, bmp, Bitmap.CompressFormat.JPEG);

    }


    /**
     * Runs once, while instaTextView is still null. It links the text view and the sticker canvas
     * in both directions, so each can reach the other.
     */
    private void iniInstaText() {
        if (instaTextView == null) {
            instaTextView = (ISInstaTextView) findViewById(R.id.insta_text_view);
            instaTextView.getShowTextView().setStickerCanvasView(mirrorView.getStickerCanvasView());
            mirrorView.getStickerCanvasView().setStickerCallBack(instaTextView.getShowTextView());
        }
    }

    /**
     * Builds the sticker bar on first use: 240 dp high and aligned to the bottom of constLayout.
     * Later calls only show it again.
     */
    public void stickerBtnClick() {
        if (mViewStickerBar != null) {
            mViewStickerBar.setVisibility(View.VISIBLE);
        } else {
            mViewStickerBar = new ViewStickerBar(this, null);
            RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) mViewStickerBar.getLayoutParams();
            int height = ScreenInfoUtil.dip2px(this, 240);
            // ViewStickerBar is built with null attributes, so it may carry no layout params yet;
            // in that case new ones are made with full width.
            if (lf == null) {
                lf = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            lf.bottomMargin = ScreenInfoUtil.dip2px(this, 0);
            lf.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mViewStickerBar.setLayoutParams(lf);
            constLayout.addView(mViewStickerBar);
            mViewStickerBar.setStickerOnClickListener(new ViewStickerBar.OnStickerChangedListener() {
                @Override
                public void resourceChanged(WBRes res, String type) {
                    WBImageRes imgRes = (WBImageRes) res;
                    imgRes.getImageBitmap(FragmentMirrorActivity.this, new WBImageRes.OnResImageLoadListener() {
                        @Override
                        public void onImageLoadFinish(Bitmap bitmap) {
                            if (instaTextView != null) {
                                ISShowTextStickerView showView = instaTextView.getShowTextView();
                                showView.setInstaTextView(instaTextView);
                                if (showView != null) {
                                    // Stickers are capped at eight: with eight on screen, a ninth
                                    // is refused with a toast.
                                    if (showView.getStickerCount() >= 8) {
                                        String toastText = getResources().getString(R.string.max_sticker_toast);
                                        Toast.makeText(FragmentMirrorActivity.this, toastText, Toast.LENGTH_LONG).show();
                                    } else {
                                        showView.addSticker(bitmap);
                                    }
                                }
                            } else {
                                Toast.makeText(FragmentMirrorActivity.this, bitmap.toString(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onImageLoadFaile() {
                            Toast.makeText(FragmentMirrorActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void moreOnClick() {
                    // Opens the store with request code 256. onActivityResult treats result code
                    // 256 as the signal to rebuild this bar.
                    Intent intent = new Intent(FragmentMirrorActivity.this, OnlineStickerStoreActivity.class);
                    intent.putExtra("appName", "instasquare");
                    intent.putExtra("functionName", "sticker_instasquare");
                    FragmentMirrorActivity.this.startActivityForResult(intent, 256);
                }

                @Override
                public void backOnClick() {
                    // Hiding keeps the instance, so the next stickerBtnClick just shows it again.
                    mViewStickerBar.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Builds the filter bar on first use from the oriBitmap of that moment. vw_tool2 is the
     * overlay that both close buttons hide again.
     */
    public void FilterClick() {
        if (mEffectFilterBar == null) {
            mEffectFilterBar = new FilterBarView(this, oriBitmap);
            mEffectFilterBar.setOnFilterBarViewListener(new FilterBarView.OnFilterBarViewListener() {
                @Override
                public void onFilterBarDisappear() {
                }

                @Override
                public void resourceFilterChanged(WBRes res, String type, int count, int pos) {
                    GPUFilterRes filterRes = (GPUFilterRes) res;
                    // Each selection starts a new crop and filter pass. The filtering flag is set
                    // but not checked here, so overlapping selections each run.
                    filterProcessing(filterRes);

                }
            });
            tool_bar.addView(mEffectFilterBar);
            vw_tool2.setVisibility(View.VISIBLE);
        } else {
            mEffectFilterBar.setVisibility(View.VISIBLE);
            vw_tool2.setVisibility(View.VISIBLE);
        }
    }

    boolean filtering = false;

    /**
     * The filter always starts from a fresh crop of imageUri rather than from oriBitmap, so
     * filters replace each other and do not stack. The crop size follows the same larger-of rule
     * as onResume.
     */
    public void filterProcessing(final GPUFilterRes filterRes) {
        filtering = true;
        showProcessDialog();
        final int maxSize;
        if (SysConfig.getImageQuality() > containerWidth) {
            maxSize = SysConfig.getImageQuality();
        } else {
            maxSize = containerWidth;
        }
        try {
            AsyncBitmapCropExecute.asyncBitmapCrop(this, imageUri,
                            maxSize,
                            new OnBitmapCropListener() {
                                @Override
                                public void onBitmapCropFinish(Bitmap bitmap) {
                                    // A null crop result falls back to decoding fileName; when that
                                    // gives nothing too, the shown picture stays and the filter fails.
                                    if (bitmap == null) {
                                        bitmap = BitmapFactory.decodeFile(fileName);
                                    }
                                    if (bitmap == null) {
                                        dismissProcessDialog();
                                        filtering = false;
                                        Toast.makeText(FragmentMirrorActivity.this, "Filter failed!", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // The view draws the shown picture until setPuzzle hands it the
                                    // filtered one, so it is recycled only then.
                                    final Bitmap shownBitmap = oriBitmap;
                                    oriBitmap = bitmap;
                                    GPUFilter.asyncFilterForType(FragmentMirrorActivity.this, oriBitmap, filterRes.getFilterType(), new OnPostFilteredListener() {
                                        @Override
                                        public void postFiltered(Bitmap item) {
                                            if (item != null && mirrorView != null) {
                                                // The unfiltered crop is freed once the filter
                                                // returns a different bitmap, and the result becomes
                                                // oriBitmap.
                                                if (oriBitmap != item && oriBitmap != null && !oriBitmap.isRecycled()) {
                                                    oriBitmap.recycle();
                                                    oriBitmap = item;
                                                }
                                                // setPuzzle rebuilds every piece from the new
                                                // oriBitmap and the old blurBitmap, so non-blur
                                                // pieces show the filter.
                                                setPuzzle();
                                                BitmapUtil.ourBitmapRecycle(shownBitmap, false);
                                                mirrorView.invalidate();
                                                dismissProcessDialog();
                                                filtering = false;
                                            } else {
                                                dismissProcessDialog();
                                                filtering = false;
                                                Toast.makeText(FragmentMirrorActivity.this, "Filter failed!", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });

                                }
                            });
        } catch (Exception e) {
            filtering = false;
            dismissProcessDialog();
        }


    }

    /**
     * Template name from the intent extra "puzzeItemName". It selects the resource in onResume.
     */
    private String mPuzzleName;
    PuzzleRes mPuzzleRes = null;

    /**
     * The parsed template. It is set only after a successful parse, and it is reused by onResume
     * and read by setPuzzle.
     */
    Puzzle mPuzzle;

    /**
     * Reads PuzzleInfo.xml under the resource path, parses it, and fills each piece with the
     * blurred or the original bitmap. Any exception is printed and leaves the view unchanged.
     */
    private void setPuzzle(PuzzleRes puzzleRes) {
        try {
            mPuzzleRes = puzzleRes;
            Puzzle puzzle;
            InputStream puzzleStream;
            // Resources not marked ONLINE are read from assets and tagged ASSERT. ONLINE resources
            // are read from a file at the same path and tagged SDCARD.
            if (puzzleRes.getImageType() != WBRes.LocationType.ONLINE) {
                puzzleStream = getResources().getAssets().open(puzzleRes.getPuzzlePath() + "PuzzleInfo.xml");
            } else {
                File puzzleFile = new File(puzzleRes.getPuzzlePath() + "PuzzleInfo.xml");
                puzzleStream = new FileInputStream(puzzleFile);
            }
            puzzle = PuzzleParser.parse(puzzleStream);
            if (puzzle != null) {
                // The template name for logging is recorded whenever the parser returns an object,
                // even when it reports a parse failure.
                useTemplateString = "Template_" + mPuzzleRes.getName();
                if (!puzzle.getParseFailed()) {
                    mPuzzle = puzzle;
                    puzzle.setRootPath(puzzleRes.getPuzzlePath());
                    if (puzzleRes.getImageType() != WBRes.LocationType.ONLINE) {
                        puzzle.setLocation(FileLocation.ASSERT);
                    } else {
                        puzzle.setLocation(FileLocation.SDCARD);
                    }
                    List<Uri> mPhotoUris = new ArrayList<Uri>();
                    List<Bitmap> mPhotos = new ArrayList<Bitmap>();
                    // Blurred pieces get the blurred copy, the rest the original image
                    for (int i = 0; i < mPuzzle.getPhotoPuzzlePieceArray().size(); i++) {
                        PhotoPuzzlePiece photoPiece = puzzle.getPhotoPuzzlePieceArray().get(i);
                        if (photoPiece.getIsBlur()) {
                            mPhotos.add(blurBitmap);
                        } else {
                            mPhotos.add(oriBitmap);
                        }
                        mPhotoUris.add(imageUri);
                    }
                    // setPhotos is passed false here and true in onResume.
                    mirrorView.setPhotos(mPhotos, mPhotoUris, false);
                    mirrorView.setPuzzle(mPuzzle);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mirrorView.viewItemScale(1.2f);
                        }
                    }, 10);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies the stored mPuzzleRes and discards any exception, so a filter result still
     * finishes its cleanup.
     */
    private void setPuzzle() {
        try {
            setPuzzle(mPuzzleRes);
        } catch (Exception e) {

        }
    }

    /**
     * Makes the banner container visible and asks the default ad loader to fill it. onDestroy
     * clears the same loader.
     */
    protected void loadAdView(){
        LinearLayout layout = (LinearLayout)this.findViewById(R.id.ad_banner);
        layout.setVisibility(View.VISIBLE);
        AdLoader adLoader = AdLoaderFactory.getDefaultAdLoader();
        adLoader.loadAdView(this, layout, "YOUR_AD_UNIT_ID");
    }
}
