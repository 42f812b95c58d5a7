/*
 * Shows an image for cropping in a uCrop view, next to Markdown text whose color follows the
 * image. The constructor creates the lazy Markwon holder and the transform listener before any
 * lifecycle callback runs. createActBinding inflates act_imgcrop into the base content container
 * and binds its views. initView then reads the input and output Uris and optional aspect ratio and
 * size limits from the Intent, decodes the bitmap, and starts the fade-in through the listener.
 * extractPalette picks white or black text from the image's dominant swatch, and ColorPickListener
 * can replace that color later; applyTint applies either choice, and failures go back to the
 * caller as result code 96 before the screen finishes.
 */
package com.zallazo.writer.weight.imgcrop;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zallazo.writer.R;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.IOException;
import java.io.InputStream;

import app.adapter.ActionClickListener3;
import app.base.BaseVbActivity;
import app.writer.click.ActionClickListener;
import app.binding.BaseActivityBinding;
import app.binding.CropBinding;
import io.noties.markwon.Markwon;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 图片裁切工具
 */

public final class CropActivity extends BaseVbActivity {
    /**
     * Holds the markwon property reference built in the static block; initView passes element 0 to
     * markwonDelegate.getValue, which ignores it.
     */
    public static final KProperty<Object>[] delegateProperties;
    public UCropView ucropView;
    public GestureCropImageView cropImageView;
    public OverlayView overlayView;
    /**
     * Both Uris are read from the Intent in initView, and if either is null the screen sets an
     * error result and finishes.
     */
    public Uri inputUri;
    public Uri outputUri;
    /**
     * Decoded from inputUri in initView and handed to the crop view.
     */
    public Bitmap bitmap;
    /**
     * Current text color for the title and content, set from the palette in extractPalette or from
     * a picked color string in ColorPickListener.
     */
    public int textColor;

    /**
     * Created in the constructor, where LazyMarkwon registers its cleanup observer on this
     * activity's lifecycle; the cached Markwon is dropped on destroy.
     */
    public final LazyMarkwon markwonDelegate;
    /**
     * Registered with the crop view in initView, which also calls its onLoaded directly after
     * setting the bitmap.
     */
    public final TransformListener transformListener;


    @Override
    public final void initView() {
        super.initView();
        UCropView ucrop = ((CropBinding) getWrapperActBinding()).weixinActUcrop;
        this.ucropView = ucrop;
        GestureCropImageView imageView = ucrop.getCropImageView();
        this.cropImageView = imageView;
        this.overlayView = this.ucropView.getOverlayView();
        // Pinch scaling is on and rotation gestures are off.
        this.getCropImageView().setScaleEnabled(true);
        this.getCropImageView().setRotateEnabled(false);
        // The area outside the crop frame is dimmed with a rectangular layer, and only the frame
        // is drawn, without a grid.
        this.overlayView.setDimmedColor(Color.parseColor("#AA000000"));
        this.overlayView.setOvalDimmedLayer(false);
        this.overlayView.setShowCropFrame(true);
        this.overlayView.setShowCropGrid(false);
        this.getBaseVb().tbBack.setVisibility(View.VISIBLE);
        this.getBaseVb().tbRimg1.setVisibility(View.VISIBLE);
        this.getBaseVb().tbRimg2.setVisibility(View.VISIBLE);
        // tbRimg1 becomes the confirm button; its click listener is attached further down.
        this.getBaseVb().tbRimg1.setImageResource(R.drawable.ok);
        TextView titleView = this.getBaseVb().tbTitle;
        String title = this.getString(R.string.crop);
        titleView.setText(title);
        this.getCropImageView().setTransformImageListener(transformListener);
        // Element 0 is the only entry; LazyMarkwon.getValue ignores it and returns the cached
        // Markwon or builds a new one.
        KProperty<Object> property = delegateProperties[0];


        TextView contentView = ((CropBinding) getWrapperActBinding()).tvContent;

        //支持Markdown和code
        String s = "欢迎使用**只是写作**App！\n\n一款极简风格的写作和Markdown笔记软件，支持多种主题，有丰富的功能和特性。  \n![banner](https://img2.baidu.com/it/u=1550661017,522217019&fm=253&fmt=auto&app=138&f=JPEG?w=838&h=500)\n\n### 1、作为写作软件\n\n☆ 采用**左右抽屉**的极简设计风格，一个页面内完成所有操作。  \n☆ 提供了**自动保存机制，绝不允许丢失**。  \n☆ 提供了强大的搜索功能，允许关键字**全局搜索和高亮**。  \n☆ 允许将文章**导出为 HTML、Markdown和文本**。  \n☆ 提供**写作统计**和**写作热力图**，让写作成为习惯。  \n☆ **去中心化**：用户可以通过云同步把笔记存储到私有云盘。  \n☆ 支持**Android** ，**Harmony** ，**Windows** 客户端。  \n\n### 2、对 Markdown 的支持\n\n☆ 支持 Markdown 全部语法，比如**加粗**、*倾斜*, [链接](https://notes-site.example), ~~横划线~~ 和 `符号`。\n  ☆ 此外，你可以在笔记中使用**内联的数学公式**：$$\\vec a$$, $$\\overrightarrow{xy}$$, $$\\mathbb{A}$$, $$10^10+10^{10}$$, $$\\left(\\frac{x}{y}\\right)$$；\n  ☆ 也可以使用下面这样的**块数学公式**，\n\n$$\na_1x+b_1y+c_1z=d_1\na_2x+b_2y+c_2z=d_2\n$$\n\n☆ 支持插入**表格**，\n\n| 居左 | 居中 | 居右 |\n|:------------ |:---------------:|-----:|\n| col 3 is      | some  text      | 00 |\n| col 2 is      | centered        |  2 |\n| zebra stripes | are neat      |    $1 |\n\n☆ 支持**列表和 TODO 事件**，比如，\n\n- [ ] 任务事项\n- [x] 任务事项（勾选）\n- 普通的列表\n\n☆ 支持插入**代码块**，\n\n```java \npublic static void main(String[] args, int a, int b) {\n    int c = cal(a, b);\n    System.out.println(c);\n}\n```\n\n或者**普通的文本块**，\n\n```\n使用两个 ``` 在文本中应用普通的文本块\n```\n\n☆ 你可以使用 `>` 来在文本中使用**引用**，\n\n> 这是一个引用\n> 这是一个换行的引用\n\n☆ 支持插入**网络图片** ，\n![图片](https://img1.baidu.com/it/u=3778514225,2069455570&fm=253&fmt=auto&app=138&f=JPEG?w=667&h=500)\n\n### 总结\n\n**生活需要去记录**，我们希望通过优雅的设计与强大的功能，为用户提供一个更好的写作软件！\n";

        ((Markwon) markwonDelegate.getValue(this, property)).setMarkdown(contentView, s);
        // The IntRef starts at 0 and is passed to the confirm listener along with this activity,
        // so both share one mutable int.
        Ref.IntRef counter = new Ref.IntRef();
        BaseActivityBinding baseVb = this.getBaseVb();
        ActionClickListener3 okListener = new ActionClickListener3(5, counter, this);
        baseVb.tbRimg1.setOnClickListener(okListener);
        Intent intent = this.getIntent();
        // The caller must put both Uris under these exact keys.
        this.inputUri = (Uri) intent.getParcelableExtra("com.zallazo.writer.InputUri");
        this.outputUri = (Uri) intent.getParcelableExtra("com.zallazo.writer.OutputUri");
        if (this.inputUri != null && this.outputUri != null) {
            // try-with-resources closes the stream after decoding, and also when an IOException is
            // thrown.
            try (InputStream stream = this.getContentResolver().openInputStream(this.inputUri)) {
                // A missing or unreadable file sets the error result and finishes the screen.
                this.bitmap = BitmapFactory.decodeStream(stream);
            } catch (IOException e) {
                // The result must be set before finish so it is in place when the caller receives
                // it.
                this.sendError(e);
                this.finish();
                // Returning here skips setting the bitmap and the fade-in.
                return;
            }
            // The bitmap reaches the crop view before onLoaded starts the fade-in, whose start
            // callback fits the image to the crop bounds.
            this.getCropImageView().setImageBitmap(this.bitmap);
            // uCrop 1.2.3 sets the bitmap at once and reports no load event, so the load is
            // reported here.
            this.transformListener.onLoaded();
        } else {
            this.sendError(new NullPointerException("Both input and output Uri must be specified"));
            this.finish();
        }
        // The ratio is read only when the flag extra is true; for example X=16 and Y=9 gives 16/9
        // ≈ 1.78, while a zero or negative side passes 0 instead.
        if (intent.getBooleanExtra("com.zallazo.writer.AspectRatioSet", false)) {
            float ratioX = intent.getFloatExtra("com.zallazo.writer.AspectRatioX", 0.0F);
            float ratioY = intent.getFloatExtra("com.zallazo.writer.AspectRatioY", 0.0F);
            if (ratioX > 0.0F && ratioY > 0.0F) {
                this.getCropImageView().setTargetAspectRatio(ratioX / ratioY);
            } else {
                this.getCropImageView().setTargetAspectRatio(0.0F);
            }
        }

        // Both limits must be positive; otherwise neither is set and only a log line is written.
        if (intent.getBooleanExtra("com.zallazo.writer.MaxSizeSet", false)) {
            int maxX = intent.getIntExtra("com.zallazo.writer.MaxSizeX", 0);
            int maxY = intent.getIntExtra("com.zallazo.writer.MaxSizeY", 0);
            if (maxX > 0 && maxY > 0) {
                this.getCropImageView().setMaxResultImageSizeX(maxX);
                this.getCropImageView().setMaxResultImageSizeY(maxY);
            } else {
                String tag = "哈哈";
                Log.i(tag, "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }

        // Black background behind the whole base layout.
        this.getBaseVb().root.setBackgroundColor(Color.BLACK);
    }

    /**
     * Palette.Builder.generate computes the palette asynchronously and calls the listener with the
     * result; the listener then shows the content block and change button, sets textColor and
     * attaches a new click listener to btnChange.
     */
    public final void extractPalette(Bitmap bitmap) {
        Palette.Builder builder = new Palette.Builder(bitmap);
        Palette.PaletteAsyncListener colorListener = new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                // With no palette or no dominant swatch, nothing changes and the content block and
                // button keep their visibility.
                if (palette != null && palette.getDominantSwatch() != null) {
                    Palette.Swatch swatch = palette.getDominantSwatch();
                    ((CropBinding) CropActivity.this.getWrapperActBinding()).lyContent.setVisibility(View.VISIBLE);
                    ((CropBinding) CropActivity.this.getWrapperActBinding()).btnChange.setVisibility(View.VISIBLE);
                    // A luminance below 0.5 means a dark swatch, so the text turns white (-1),
                    // otherwise black (-16777216); for example, a swatch of #202020 has a
                    // luminance of about 0.014 and gives white.
                    textColor = ColorUtils.calculateLuminance(swatch.getRgb()) < 0.5d ? -1 : -16777216;
                    applyTint(textColor);

                    FloatingActionButton btnChange = ((CropBinding) getWrapperActBinding()).btnChange;
                    ActionClickListener changeListener = new ActionClickListener(8, CropActivity.this);

                    btnChange.setOnClickListener(changeListener);
                }
            }

        };
        builder.generate(colorListener);
    }

    public final GestureCropImageView getCropImageView() {
        return this.cropImageView;
    }

    /**
     * Inflates act_imgcrop into the base content container, attaches it, then looks up the eight
     * required children in a fixed order.
     */
    @Override
    public final ViewBinding createActBinding() {
        LayoutInflater inflater = this.getLayoutInflater();
        ViewGroup container = this.getBaseVb().content;
        View view = inflater.inflate(R.layout.act_imgcrop, container, false);
        container.addView(view);
        // missingId is moved forward before each lookup, so when one returns null the exception
        // names the first view that is absent; if btn_change is absent, for example, the message
        // ends with its resource name.
        int missingId = R.id.blur_seekbar;
        SeekBar blurSeekbar = (SeekBar) ViewBindings.findChildViewById(view, R.id.blur_seekbar);
        if (blurSeekbar != null) {
            missingId = R.id.btn_change;
            FloatingActionButton btnChange = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.btn_change);
            if (btnChange != null) {
                missingId = R.id.img_blur;
                ImageView imgBlur = (ImageView) ViewBindings.findChildViewById(view, R.id.img_blur);
                if (imgBlur != null) {
                    missingId = R.id.ly_content;
                    LinearLayout lyContent = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ly_content);
                    if (lyContent != null) {
                        missingId = R.id.rl_blur;
                        LinearLayout rlBlur = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rl_blur);
                        if (rlBlur != null) {
                            missingId = R.id.tv_content;
                            TextView tvContent = (TextView) ViewBindings.findChildViewById(view, R.id.tv_content);
                            if (tvContent != null) {
                                missingId = R.id.tv_title;
                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                if (tvTitle != null) {
                                    missingId = R.id.weixin_act_ucrop;
                                    UCropView weixinActUcrop = (UCropView) ViewBindings.findChildViewById(view, R.id.weixin_act_ucrop);
                                    if (weixinActUcrop != null) {
                                        // The root is cast to FrameLayout, so act_imgcrop's root
                                        // element must be one.
                                        return new CropBinding((FrameLayout) view, blurSeekbar, btnChange, imgBlur,
                                                lyContent, rlBlur, tvContent, tvTitle, weixinActUcrop);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets the title and content text to tintColor, while the change button always gets a white
     * icon filter and a black background tint, whatever tintColor is.
     */
    public final void applyTint(int tintColor) {

        ((CropBinding) CropActivity.this.getWrapperActBinding()).tvTitle.setTextColor(tintColor);
        ((CropBinding) CropActivity.this.getWrapperActBinding()).tvContent.setTextColor(tintColor);
        ((CropBinding) getWrapperActBinding()).btnChange.setColorFilter(-1);
        final FloatingActionButton btnChange = ((CropBinding) getWrapperActBinding()).btnChange;
        final ColorStateList tintValue = ColorStateList.valueOf(-16777216);
        btnChange.setBackgroundTintList(tintValue);

    }

    /**
     * Result code 96 carries the Throwable under "com.zallazo.writer.Error"; the Throwable is stored
     * as a Serializable extra.
     */
    public final void sendError(Throwable e) {
        // setResult only records the result; the caller receives it once the activity finishes.
        this.setResult(96, (new Intent()).putExtra("com.zallazo.writer.Error", e));
    }

    /**
     * Runs before any lifecycle callback, so the Markwon holder and the transform listener already
     * exist when initView uses them.
     */
    public CropActivity() {
        MarkwonFactory factory = new MarkwonFactory(this);
        LazyMarkwon lazyMarkwon = new LazyMarkwon(this, factory);
        markwonDelegate = lazyMarkwon;
        TransformListener listener = new TransformListener() {

            @Override
            public void onPrepared() {
            }

            @Override
            public void onLoaded() {
                // Loads the fade-in animation; ShowViewAnimationListener makes ucropView visible
                // when it starts.
                Animation animation = AnimationUtils.loadAnimation(CropActivity.this.getApplicationContext(), R.anim.ucrop_fade_in);
                ShowViewAnimationListener animationListener = new ShowViewAnimationListener(CropActivity.this);
                animation.setAnimationListener(animationListener);
                View view = CropActivity.this.ucropView;
                view.startAnimation(animation);
            }

            @Override
            public void onFailure(Exception e) {
                // Same error path as a failed decode: result 96 carrying the exception, then
                // finish.
                sendError(e);
                CropActivity.this.finish();
            }

            @Override
            public void onReset() {

            }
        };
        transformListener = listener;
    }

    /**
     * The crop view's listener. uCrop 1.2.3 reports only rotation and scale; initView reports the
     * load itself.
     */
    public abstract static class TransformListener implements TransformImageView.TransformImageListener {
        /**
         * Subclasses implement these four methods, while onRotate and onScale below do nothing by
         * default.
         */
        public abstract void onPrepared();

        public abstract void onLoaded();

        public abstract void onFailure(Exception e);

        public abstract void onReset();

        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }
    }


    static {

        // Describes a markwon getter that returns Markwon; it is the only element of the array.
        delegateProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(CropActivity.class, "markwon", "getMarkwon()Lio/noties/markwon/Markwon;", 0))};

    }


}
