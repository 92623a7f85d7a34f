/*
 * Shows icon-font glyphs as text. The two-argument constructor reads the iconFont and iconText XML
 * attributes, loads the named font from the assets folder under iconfont/, and sets the glyph
 * text. A font name that is missing, empty or fails to load falls back to the default icon font. A
 * view still without a typeface after the attribute loop also gets the default. setIconTtf later
 * swaps the font using a full asset path.
 */
package com.symera.yunyouseller.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.symera.yunyouseller.R;

public class IconView extends TextView {

    /**
     * 在asset目录下查找iconfont的路径
     */
    private String ICON_PATH = "iconfont/##.ttf";
    /**
     * 若字体文件没有指定，则返回默认的字体
     */
    private String DEFAULT_ICON = "iconfont/iconfont.ttf";

    /**
     * Reads no attributes, so no icon font or text is applied here; callers must use setIconTtf
     * and setText.
     */
    public IconView(Context context) {
        super(context);
    }

    @SuppressLint("Recycle")
    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf = null;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconView);
        int N = ta.getIndexCount();
        // Walks only the attributes actually present in the XML, so an absent iconFont never
        // reaches the font-loading branch.
        for (int i = 0; i < N; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.IconView_iconFont:// 字体文件名
                    String font = ta.getString(R.styleable.IconView_iconFont);
                    if (font != null && font.length() > 0) {
                        try {
                            // For iconFont="shop" the template becomes "iconfont/shop.ttf".
                            tf = Typeface.createFromAsset(context.getAssets(),
                                    ICON_PATH.replace("##", font));
                        } catch (Exception e) {
                            // 如果发生异常，则返回默认的字体
                            tf = Typeface.createFromAsset(context.getAssets(),
                                    DEFAULT_ICON);
                        }
                    } else {
                        // 如果字体文件没有指定，则返回默认的字体
                        tf = Typeface.createFromAsset(context.getAssets(),
                                DEFAULT_ICON);
                    }
                    setTypeface(tf);
                    // 继续执行下面的分支，同时设置图标文字
                case R.styleable.IconView_iconText:// 图标文字
                    // Because of the fall-through, iconText can be read and set twice, once after
                    // iconFont and once under its own index, with the same value.
                    String source = ta.getString(R.styleable.IconView_iconText);
                    if (source != null && source.length() > 0) {
                        setText(source);
                    }
                    break;
                default:
                    break;
            }
        }
        // Covers views that declared no iconFont attribute at all.
        if (getTypeface() == null) {
            tf = Typeface.createFromAsset(context.getAssets(),
                    DEFAULT_ICON);
            setTypeface(tf);
        }
    }

    /**
     * 设置字体资源文件，从asset中加载指定路径的字体。
     * @param txt 字体文件在asset中的路径
     */
    public void setIconTtf(String txt){
        // The argument is used as the full asset path, without the ## template, for example
        // "iconfont/iconfont.ttf".
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                txt);
        setTypeface(tf);
    }

}
