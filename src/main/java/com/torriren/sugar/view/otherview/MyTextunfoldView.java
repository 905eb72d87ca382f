/*
 * Shows text folded or in full. The same text is bound to a short and a full NoScrollTextView;
 * addresses matched by a regex become links that open WapActivity, and an optional topic prefix
 * gets the caller's ClickableSpan. After binding, measureLineCount measures the full view against
 * the screen width. Up to 5 lines shows the full view alone; longer text shows the end-ellipsized
 * short view plus a tip whose label depends on passing 10 lines. setExpanded swaps the two views
 * only for text of 10 lines or fewer; taps and long presses go to listener objects built in the
 * constructor with this view.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.otherview.support.friendCircle.NoScrollTextView;
import com.torriren.sugar.view.otherview.support.friendCircle.SpanClickMovementMethod;
import com.torriren.sugar.view.sugarfriend.WapActivity;

import java.util.regex.Pattern;

/**
 * 类名：MyTextunfoldView
 * <p>
 * 类的功能描述：此类为展开收起View
 */
public class MyTextunfoldView extends LinearLayout {




    /**
     * 点击提示切换监听器
     */
    public interface ToggleListener {
        /**
         * 收起和展开切换时处理
         * @param isExpanded
         */
        public void onExpandToggled(boolean isExpanded);

        /**
         * 点击提示文字的时候处理点击接口
         */
        void onTipClicked();
    }
    /**
     * 长按正文时执行的监听器，收到长按的那段文字
     */
    public interface ExpandListener {
        void onTextLongClick(boolean isExpanded, String text);
    }


    /**
     * 收起和展开的执行监听器接口
     */
    public ExpandListener expandListener;
    /**
     * 收起和展开状态监听器接口
     */
    public ToggleListener toggleListener;
    /**
     * 收起和展开状态
     */
    protected boolean expanded = false;

    /**
     * Used for string resources and the screen width when measuring.
     */
    Context context;

    private class CustomUrlSpan extends URLSpan {
        public CustomUrlSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets a fixed link color and underline directly, without the base class's drawing
            // state.
            ds.setColor(Color.parseColor("#596d96"));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            String url = getURL();
            // An empty address opens nothing. A failure while starting the activity is caught and
            // ignored.
            if(!url.equals("")){
                try{
                    Context context = widget.getContext();
                    Intent intent = new Intent(context, WapActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }catch(Throwable e){ }
            }
        }
    }
    NoScrollTextView shortTextView;
    NoScrollTextView fullTextView;
    TextView tipView;
    public MyTextunfoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //将此控件相关信息赋予View对象
        View root = LayoutInflater.from(context).inflate(
                R.layout.my_textunfold_view, this);

        // Both text views and the tip come from my_textunfold_view, which is inflated into this
        // layout, so these ids must exist in it.
        shortTextView = (NoScrollTextView) root.findViewById(R.id.contentTextView_shou);
        fullTextView = (NoScrollTextView) root.findViewById(R.id.contentTextView_quan);
        tipView = (TextView) root.findViewById(R.id.tipTextView);
        // Span taps go through SpanClickMovementMethod until bindText swaps in LinkMovementMethod
        // for a topic.
        shortTextView.setMovementMethod(new SpanClickMovementMethod());
        fullTextView.setMovementMethod(new SpanClickMovementMethod());
        fullTextView.setOnLongClickListener(new UnfoldContentLongClickListener(MyTextunfoldView.this));
        shortTextView.setOnLongClickListener(new UnfoldTextLongClickListener(MyTextunfoldView.this));
        Logger.error("长文章","setOnClickListener");
        tipView.setOnClickListener(new UnfoldClickListener(MyTextunfoldView.this));
    }


    /**
     * 设置文本信息
     *
     * @param text 要显示的文本信息
     */
    public void setText(final String text) {
        // Both views get the same text so either can be shown without rebinding. All three start
        // hidden before measuring.
        bindText(shortTextView, text, "", null);
        bindText(fullTextView, text, "", null);
        shortTextView.setVisibility(GONE);
        fullTextView.setVisibility(GONE);
        tipView.setVisibility(GONE);
        int count = measureLineCount();
        // Example line counts: 12 lines shows the look-all tip, 8 lines the open tip, and 5 or
        // fewer only the full view with no tip.
        if (count > 10) {
            shortTextView.setVisibility(VISIBLE);
            tipView.setVisibility(VISIBLE);
            shortTextView.setEllipsize(TextUtils.TruncateAt.END);
            tipView.setText(context.getString(R.string.sugar_friend_content_look_all));
        } else if (count > 5) {
            shortTextView.setVisibility(VISIBLE);
            tipView.setVisibility(VISIBLE);
            shortTextView.setEllipsize(TextUtils.TruncateAt.END);
            tipView.setText(context.getString(R.string.sugar_friend_content_open));
        } else {
            fullTextView.setVisibility(VISIBLE);
        }
    }


        /**
         * 和上一个方法类似 ，只不过附加了话题的内容的显示
         * @param text
         * @param topicText
         * @param clickableSpan
         */
    public void setTopicText(final String text, String topicText, ClickableSpan clickableSpan) {
        // Same flow as setText, with the topic prefix and its span added to both views.
        bindText(shortTextView, text, topicText, clickableSpan);
        bindText(fullTextView, text, topicText, clickableSpan);

        shortTextView.setVisibility(GONE);
        fullTextView.setVisibility(GONE);
        tipView.setVisibility(GONE);
        int count = measureLineCount();
        if (count > 10) {
            shortTextView.setVisibility(VISIBLE);
            tipView.setVisibility(VISIBLE);
            shortTextView.setEllipsize(TextUtils.TruncateAt.END);
            tipView.setText(context.getString(R.string.sugar_friend_content_look_all));
        } else if (count > 5) {
            shortTextView.setVisibility(VISIBLE);
            tipView.setVisibility(VISIBLE);
            shortTextView.setEllipsize(TextUtils.TruncateAt.END);
            tipView.setText(context.getString(R.string.sugar_friend_content_open));
        } else {
            fullTextView.setVisibility(VISIBLE);
        }
    }

    private void bindText(TextView textView, String text,  String topicText, ClickableSpan clickableSpan) {

        // Matches an optional scheme, then a host name ending in 2 to 6 letters or four
        // dot-separated numbers, optional ports and an optional path.
        Pattern pattern= Pattern.compile( "((http|https|Http|Https|rtsp|Rtsp|http|www|ftp)://)?(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");

        String topic = "";
        if (!TextUtils.isEmpty(topicText)) {
            // Example: topic "abc" becomes "#abc#  ", seven characters, and the clickable span
            // later covers all seven.
            topic = "#" + topicText + "#  ";
        }

        textView.setText(topic + text);

        Linkify.addLinks(textView, pattern, "");

        //查找并重新设置一遍
        CharSequence t = textView.getText();
        if (t instanceof Spannable) {
            int end = t.length();
            Spannable sp = (Spannable) textView.getText();

            // The spans Linkify placed are read first. clearSpans then strips every span from the
            // copy, and each address range gets a CustomUrlSpan in their place.
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class); // 得到要处理的位置
            SpannableStringBuilder style = new SpannableStringBuilder(t);
            style.clearSpans();
            for (URLSpan urlSpan : urlSpans) {
                CustomUrlSpan myURLSpan = new CustomUrlSpan(urlSpan.getURL());
                style.setSpan(myURLSpan,sp.getSpanStart(urlSpan),sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(style);
        }


        // Added only after the rewrite above, because clearSpans would otherwise remove the topic
        // span.
        if (!TextUtils.isEmpty(topicText)) {
            SpannableString spannableString = new SpannableString(textView.getText());
            spannableString.setSpan(clickableSpan, 0, topic.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            textView.setText(spannableString);
            // Replaces the constructor's SpanClickMovementMethod on this view.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    final int measureLineCount(){
        // Subtracting the pixels from the encoded spec lowers only its size part. The result is
        // AT_MOST of the screen width minus 73dp while the screen is wider than that; a 1080 px
        // screen at density 3 gives 861 px.
        final int widthSpec = MeasureSpec.makeMeasureSpec(DisplayUtil.getScreenWidth(context), MeasureSpec.AT_MOST) - DisplayUtil.dpToPx(getContext(), 73);
        final int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        fullTextView.measure(widthSpec, heightSpec);
        int height = fullTextView.getLineHeight();
        // The count is the measured height over the line height, truncated: 620 px at 62 px per
        // line counts 10.
        return fullTextView.getMeasuredHeight() / height;
    }

    /**
     * 设置点击提示接口的监听器
     *
     * @param toggleListener
     */
    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }
//向外部提供的接口
    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setExpanded(boolean isExpanded){
        // Toggling applies only up to 10 lines. Longer text always stays on the short view, and
        // expanded and the tip label are left as they were.
        if(measureLineCount() <= 10){
        expanded = isExpanded;
        if (expanded) {
            fullTextView.setVisibility(VISIBLE);
            shortTextView.setVisibility(GONE);
            tipView.setText("收起");
        } else {
            shortTextView.setVisibility(VISIBLE);
            fullTextView.setVisibility(GONE);
            tipView.setText("展开显示");
        }
        }else{
            shortTextView.setVisibility(VISIBLE);
            fullTextView.setVisibility(GONE);
        }
    }
}
