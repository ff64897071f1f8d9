/*
 * Shows a fixed, read-only article comparing the solar and lunar calendars. initView makes the
 * status bar icons light, wires the back button to close the page, and fills one text view with
 * styled text. The text is built in one pass: an intro paragraph, then five numbered sections,
 * each a bold coloured heading followed by indented body paragraphs. The page is opened through
 * the static start method or the Companion instance, and it loads no data.
 */
package com.jallenia.weather.ui.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;

import com.jallenia.base.base.BaseViewModel;
import com.jallenia.weather.AdBaseActivity;
import com.jallenia.weather.R;
import com.jallenia.weather.databinding.ActivityCalenderKnowledgeBinding;
import com.jallenia.weather.extension.Extension_DimensionsKt;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SpanScope;
import unnamed.SpanTextBuilder;
import kotlin.Unit;

/**
 * 公历农历的区别
 */
public final class CalenderKnowledgeActivity extends AdBaseActivity<BaseViewModel<?>, ActivityCalenderKnowledgeBinding> {
    /**
     * Returns the layout whose generated binding class is ActivityCalenderKnowledgeBinding; the
     * two must match for the binding casts in initView to hold.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_calender_knowledge;
    }

    /**
     * Sets up the whole page at once: the status bar, the back button, and the article text. No
     * later call changes the content.
     */
    @Override
    protected void initView() {
        // Passing false asks for light status bar icons, to suit a dark header; nothing takes
        // effect until init() is called.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        ((ActivityCalenderKnowledgeBinding) getMDataBinding()).ivBack.setOnClickListener(v -> {
            // This check throws only if the activity reference is null, which cannot happen inside
            // its own listener, so the click always reaches finish().
            Intrinsics.checkNotNullParameter(this, "this$0");
            // Closes the page without setting a result, so any caller that expects one receives
            // the default.
            finish();
        });
        ((ActivityCalenderKnowledgeBinding) getMDataBinding()).tvContent.setText(SpanTextBuilder.build(receiver -> {
            // The block receives an untyped argument, so it is cast to SpanScope before any append
            // call.
            SpanScope span = (SpanScope) receiver;
            Intrinsics.checkNotNullParameter(span, "$this$span");
            // The intro is added with plain append, so it keeps the text view's own font, size and
            // colour and has no extra margin.
            SpanTextBuilder.append(span, "公历与农历是两种主要的时间计算系统，各自有其独特的特点和应用场景。下面将从定义、结构、使用场合及文化意义等方面进行比较。");
            // Each "\n" ends the previous piece. Without it, a heading would run on into its body
            // text on the same line.
            SpanTextBuilder.append(span, "\n");
            // Headings use a 20dp margin, 16sp bold text and a blue colour. The same four setters
            // appear for all five headings, so a change to the heading style must be made in each
            // block.
            SpanTextBuilder.appendStyled(span, "1、公历与农历的定义", s -> {
                SpanScope inner = (SpanScope) s;
                Intrinsics.checkNotNullParameter(inner, "$this$span");
                ((SpanScope) inner).setMargin(Extension_DimensionsKt.getDp(20));
                ((SpanScope) inner).setFontSize(Extension_DimensionsKt.getSp(16));
                ((SpanScope) inner).setColor(Color.parseColor("#0060FF"));
                ((SpanScope) inner).setTypeface(Typeface.DEFAULT_BOLD);
                // The styling block must return Unit to satisfy the builder's function type; it
                // produces no value of its own.
                return Unit.INSTANCE;
            });
            SpanTextBuilder.append(span, "\n");
            // Body paragraphs set only a 10dp margin, half the heading margin. That difference
            // makes them look nested under their heading, while size, colour and typeface come
            // from the text view.
            SpanTextBuilder.appendStyled(span, "公历，又称格里高利历，是目前国际上通用的历法，以太阳年为基础，每年通常有365天，闰年则为366天。它是由教皇格里高利十三世在1582年改革儒略历而来，旨在更准确地反映地球绕太阳运动的周期。", s -> {
                SpanScope inner = (SpanScope) s;
                Intrinsics.checkNotNullParameter(inner, "$this$span");
                ((SpanScope) inner).setMargin(Extension_DimensionsKt.getDp(10));
                return Unit.INSTANCE;
            });
            SpanTextBuilder.append(span, "\n");
            SpanTextBuilder.appendStyled(span, "农历则是一种基于月亮周期的历法，通常采用阴阳合历的形式，即结合了月相变化和太阳年的规律。农历每月的天数通常为29或30天，因此一年通常有354或355天，但通过加入闰月来调整与太阳年的差异，确保与季节的同步。", s -> {
                SpanScope inner = (SpanScope) s;
                Intrinsics.checkNotNullParameter(inner, "$this$span");
                ((SpanScope) inner).setMargin(Extension_DimensionsKt.getDp(10));
                return Unit.INSTANCE;
            });
            SpanTextBuilder.append(span, "\n");
            // Section numbers are written into the heading strings, so adding or removing a
            // section means renumbering the headings that follow it by hand.
            SpanTextBuilder.appendStyled(span, "2、公历与农历的结构", s -> {
                SpanScope inner = (SpanScope) s;
                Intrinsics.checkNotNullParameter(inner, "$this$span");
                ((SpanScope) inner).setMargin(Extension_DimensionsKt.getDp(20));
                ((SpanScope) inner).setFontSize(Extension_DimensionsKt.getSp(16));
                ((SpanScope) inner).setColor(Color.parseColor("#0060FF"));
                ((SpanScope) inner).setTypeface(Typeface.DEFAULT_BOLD);
                return Unit.INSTANCE;
            });
            SpanTextBuilder.append(span, "\n");
            SpanTextBuilder.appendStyled(span, "公历的结构相对简单，每年12个月，固定的天数为28到31天不等，闰年则在2月增加一天，使其有29天。公历的月份划分清晰，便于计算和使用。", s -> {
                SpanScope inner = (SpanScope) s;
                Intrinsics.checkNotNullParameter(inner, "$this$span");
                ((SpanScope) inner).setMargin(Extension_DimensionsKt.getDp(10));
                return Unit.INSTANCE;
            });
            SpanTextBuilder.append(span, "\n");
            SpanTextBuilder.appendStyled(span, "农历的结构较为复杂，通常包含12个月，有时会增加一个闰月，使得某些年份有13个月。农历的月份依据月亮的圆缺变化，因此每月的天数并不固定，造成年份的长度也不一致。农历中的闰月安排较为灵活，通常是在某个月缺乏的情况下插入，确保与季节保持一致。", s -> {
                SpanScope inner = (SpanScope) s;
                Intrinsics.checkNotNullParameter(inner, "$this$span");
                ((SpanScope) inner).setMargin(Extension_DimensionsKt.getDp(10));
                return Unit.INSTANCE;
            });
            SpanTextBuilder.append(span, "\n");
            SpanTextBuilder.appendStyled(span, "3、公历与农历的使用场合", s -> {
                SpanScope inner = (SpanScope) s;
                Intrinsics.checkNotNullParameter(inner, "$this$span");
                ((SpanScope) inner).setMargin(Extension_DimensionsKt.getDp(20));
                ((SpanScope) inner).setFontSize(Extension_DimensionsKt.getSp(16));
                ((SpanScope) inner).setColor(Color.parseColor("#0060FF"));
                ((SpanScope) inner).setTypeface(Typeface.DEFAULT_BOLD);
                return Unit.INSTANCE;
            });
            SpanTextBuilder.append(span, "\n");
            SpanTextBuilder.appendStyled(span, "公历被广泛应用于国际交流、商业活动和官方事务中，是现代社会的标准时间单位。学校、企业和政府机构通常依据公历来安排工作和生活。", s -> {
                SpanScope inner = (SpanScope) s;
                Intrinsics.checkNotNullParameter(inner, "$this$span");
                ((SpanScope) inner).setMargin(Extension_DimensionsKt.getDp(10));
                return Unit.INSTANCE;
            });
            SpanTextBuilder.append(span, "\n");
            // This paragraph ends in two full stops, and the text is shown exactly as written.
            SpanTextBuilder.appendStyled(span, "农历在中国及其他东亚文化中有着重要地位，特别是在节庆和农业活动中。传统节日如春节、中秋节等，均以农历为准。此外，农历也对农业生产有直接影响，因为许多农作物的播种和收割时间依赖于月相变化。。", s -> {
                SpanScope inner = (SpanScope) s;
                Intrinsics.checkNotNullParameter(inner, "$this$span");
                ((SpanScope) inner).setMargin(Extension_DimensionsKt.getDp(10));
                return Unit.INSTANCE;
            });
            SpanTextBuilder.append(span, "\n");
            SpanTextBuilder.appendStyled(span, "4、公历与农历的文化意义", s -> {
                SpanScope inner = (SpanScope) s;
                Intrinsics.checkNotNullParameter(inner, "$this$span");
                ((SpanScope) inner).setMargin(Extension_DimensionsKt.getDp(20));
                ((SpanScope) inner).setFontSize(Extension_DimensionsKt.getSp(16));
                ((SpanScope) inner).setColor(Color.parseColor("#0060FF"));
                ((SpanScope) inner).setTypeface(Typeface.DEFAULT_BOLD);
                return Unit.INSTANCE;
            });
            SpanTextBuilder.append(span, "\n");
            SpanTextBuilder.appendStyled(span, "公历在现代社会中象征着全球化与标准化，代表着现代科学与技术的发展。它的普及促进了国际间的交流与合作。", s -> {
                SpanScope inner = (SpanScope) s;
                Intrinsics.checkNotNullParameter(inner, "$this$span");
                ((SpanScope) inner).setMargin(Extension_DimensionsKt.getDp(10));
                return Unit.INSTANCE;
            });
            SpanTextBuilder.append(span, "\n");
            SpanTextBuilder.appendStyled(span, "农历则承载了丰富的文化传统与历史意义，是中华文化的重要组成部分。它体现了人们与自然之间的和谐关系，反映了农耕文明的特征。在农历新年等传统节日中，人们通过庆祝活动，传承和发扬文化，增强了社会凝聚力。", s -> {
                SpanScope inner = (SpanScope) s;
                Intrinsics.checkNotNullParameter(inner, "$this$span");
                ((SpanScope) inner).setMargin(Extension_DimensionsKt.getDp(10));
                return Unit.INSTANCE;
            });
            SpanTextBuilder.append(span, "\n");
            // The conclusion heading is the last of the five headings and is styled the same way
            // as the others.
            SpanTextBuilder.appendStyled(span, "5、结论", s -> {
                SpanScope inner = (SpanScope) s;
                Intrinsics.checkNotNullParameter(inner, "$this$span");
                ((SpanScope) inner).setMargin(Extension_DimensionsKt.getDp(20));
                ((SpanScope) inner).setFontSize(Extension_DimensionsKt.getSp(16));
                ((SpanScope) inner).setColor(Color.parseColor("#0060FF"));
                ((SpanScope) inner).setTypeface(Typeface.DEFAULT_BOLD);
                return Unit.INSTANCE;
            });
            SpanTextBuilder.append(span, "\n");
            // The closing paragraph has no trailing newline or final punctuation, so the text view
            // ends right after its last character.
            SpanTextBuilder.appendStyled(span, "公历与农历各具特色，反映了不同历史文化背景下人类对时间的理解与运用。公历以其简洁性和实用性在全球范围内得到了广泛认可，而农历则深深植根于特定文化中，继续影响着人们的生活方式和传统习俗。了解两者的异同，有助于更好地把握时间的价值与文化的多样性", s -> {
                SpanScope inner = (SpanScope) s;
                Intrinsics.checkNotNullParameter(inner, "$this$span");
                ((SpanScope) inner).setMargin(Extension_DimensionsKt.getDp(10));
                return Unit.INSTANCE;
            });

            // This return ends the outer block; build produces its styled text only after every
            // piece above has been appended.
            return Unit.INSTANCE;

        }));

    }

    /**
     * Nothing is observed, because the page takes all of its content from constants in initView.
     */
    @Override
    protected void initDataObserver() {
    }

    /**
     * Holds the launch helper as an instance method; callers reach it through the static Companion
     * field or the static start wrapper.
     */
    public static final class  Companion {
        /**
         * The argument is ignored. This constructor only delegates to the private one, so the
         * single instance in the Companion field can still be created.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Builds an explicit Intent with no extras and no flags. The context should be an
         * Activity, because starting an activity from another kind of context needs
         * FLAG_ACTIVITY_NEW_TASK, which is not added here.
         */
        public final void start(Context context){
            // A null context fails here, before any Intent is built.
            Intrinsics.checkNotNullParameter(context,"context");
            context.startActivity(new Intent(context,CalenderKnowledgeActivity.class));
            }

        private Companion() {

        }
    }
    /**
     * Created once when the class loads; both start entry points share this instance.
     */
    public final static Companion Companion = new Companion(null);

    /** Kotlin callers open the page as CalenderKnowledgeActivity.start(context). */
    public static void start(Context context) {
        // Forwards to the Companion, so both entry points launch the page in exactly the same way.
        Companion.start(context);
    }

}
