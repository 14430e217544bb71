package com.albelix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albelix.odysseyhealthclubs.R;

/**
 * A message shown in place of a screen's content: an icon, a title, a subtitle and an optional
 * button (for example "Retry") whose tap goes to a {@link FlashMessageListener}. It can also show
 * a loading spinner instead.
 */
public class FlashMessage extends LinearLayout {

    private final ProgressBar progress;
    private final ImageView icon;
    private final TextView title;
    private final TextView subtitle;
    public final Button button;

    /** When true (the default) a tap on the button hides the message before the listener runs. */
    public boolean dismissOnClick = true;

    /** Dismisses this message when its delayed BoundTask runs (utils.TaskRunnable kind 2). */
    public final FlashMessageManager manager = new FlashMessageManager();

    private FlashMessageListener listener;
    private boolean handled;

    public FlashMessage(Context context) {
        this(context, null);
    }

    public FlashMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.flash_message, this, true);
        this.progress = findViewById(R.id.flash_message_progress);
        this.icon = findViewById(R.id.flash_message_icon);
        this.title = findViewById(R.id.flash_message_title);
        this.subtitle = findViewById(R.id.flash_message_subtitle);
        this.button = findViewById(R.id.flash_message_button);
        this.button.setOnClickListener(v -> onButtonClick());
        setVisibility(GONE);
    }

    private void onButtonClick() {
        if (this.dismissOnClick) {
            hide();
        }
        if (this.listener != null) {
            this.listener.onMessage(this);
        }
    }

    public void setTitleText(String text) {
        setText(this.title, text);
    }

    public void setSubTitleText(String text) {
        setText(this.subtitle, text);
    }

    /** Shows the button with this text. */
    public void setButtonText(String text) {
        setText(this.button, text);
    }

    public void setReTryButtonText(String text) {
        setButtonText(text);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setOnButtonClickListener(FlashMessageListener listener) {
        this.listener = listener;
    }

    /** The button's listener under its other interface: the tap goes to refreshAfterMessage. */
    public void setOnButtonClickListener(final FilterListener listener) {
        this.listener = new FlashMessageListener() {
            @Override
            public void onMessage(FlashMessage message) {
                listener.refreshAfterMessage(message);
            }
        };
    }

    public void showButton() {
        this.button.setVisibility(VISIBLE);
    }

    public void hideButton() {
        this.button.setVisibility(GONE);
    }

    public void hideIcon() {
        this.icon.setVisibility(GONE);
    }

    /** Shows the message (not the spinner). */
    public void show() {
        animate().cancel();
        setAlpha(1f);
        this.progress.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /** Shows the message (not the spinner), fading it in when animated. */
    public void show(boolean animated) {
        show();
        if (animated) {
            setAlpha(0f);
            animate().alpha(1f);
        }
    }

    public void hide() {
        hide(false);
    }

    /** Hides the message, fading it out when animated. */
    public void hide(boolean animated) {
        animate().cancel();
        if (animated && getVisibility() == VISIBLE) {
            animate().alpha(0f).withEndAction(() -> {
                setVisibility(GONE);
                setAlpha(1f);
            });
        } else {
            setVisibility(GONE);
        }
    }

    public void setVisible(boolean visible) {
        if (visible) {
            show();
        } else {
            hide();
        }
    }

    /** setVisible the other way round: true hides the message. */
    public void setHidden(boolean hidden) {
        setVisible(!hidden);
    }

    /** While loading only the spinner shows; when loading ends the message is hidden. */
    public void setLoading(boolean loading) {
        int messageViews = loading ? GONE : VISIBLE;
        this.icon.setVisibility(messageViews);
        this.title.setVisibility(loading || this.title.length() == 0 ? GONE : VISIBLE);
        this.subtitle.setVisibility(loading || this.subtitle.length() == 0 ? GONE : VISIBLE);
        this.button.setVisibility(GONE);
        if (loading) {
            animate().cancel();
            setAlpha(1f);
            this.progress.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else {
            this.progress.setVisibility(GONE);
            setVisibility(GONE);
        }
    }

    /** Ends the loading look without hiding the message: the spinner goes, the texts return. */
    public void clearLoading() {
        this.progress.setVisibility(GONE);
        this.title.setVisibility(this.title.length() == 0 ? GONE : VISIBLE);
        this.subtitle.setVisibility(this.subtitle.length() == 0 ? GONE : VISIBLE);
    }

    /** Turns the message into an empty-list message: the icon, the texts, no button. */
    public void setEmpty() {
        this.progress.setVisibility(GONE);
        this.icon.setVisibility(VISIBLE);
        this.title.setVisibility(this.title.length() == 0 ? GONE : VISIBLE);
        this.subtitle.setVisibility(this.subtitle.length() == 0 ? GONE : VISIBLE);
        hideButton();
    }

    public void showEmptyState() {
        setEmpty();
        show();
    }

    /** Back to a plain message: no spinner, the icon shown, the texts shown when set, not handled. */
    public void reset() {
        this.progress.setVisibility(GONE);
        this.icon.setVisibility(VISIBLE);
        this.title.setVisibility(this.title.length() == 0 ? GONE : VISIBLE);
        this.subtitle.setVisibility(this.subtitle.length() == 0 ? GONE : VISIBLE);
        this.handled = false;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
