package com.albelix.mfClass.model;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * A button the server attaches to a schedule item, a cart or an appointment. It carries the
 * request to send (url, method, bodyString), an optional confirmation alert, a link, the licence
 * eligibility and the list of action names the button runs in order.
 *
 * createActions() turns the action names into a fresh chain of {@link ButtonAction}s and
 * getNextAction() hands out the first one not yet completed, so the processors walk the chain by
 * marking each action completed and asking again.
 */
@Parcel
public class MFEventScheduleButtons {

    public String title;
    public String buttonName;
    public String buttonType;
    public String buttonBgColor;
    public String buttonBorderColor;
    public String buttonTextColor;

    public String url;
    public String method;
    public String bodyString;
    public String linkUrl;

    public String alertTitle;
    public String alertMessage;

    public String eventName;
    public String successActionType;
    public ClientSuccessAction clientSuccessAction;
    public boolean showOkButton;
    public boolean showSuccessAnimation;

    public EventScheduleButtonEligibility eligibility;

    /** Action names as the server sends them, e.g. "CHECK_ELIGIBILITY", "CHECKOUT", "WEB_PAY". */
    public List<String> actions = new ArrayList<>();

    /** The chain built by createActions(); empty until then. */
    public List<ButtonAction> buttonActions = new ArrayList<>();

    public MFEventScheduleButtons() {
    }

    /**
     * Rebuilds the action chain from the action names, so every run of the button starts with no
     * action completed. A name is matched against both action enums; a name neither knows is left
     * out.
     */
    public void createActions() {
        List<ButtonAction> chain = new ArrayList<>();
        if (actions != null) {
            for (String name : actions) {
                ScheduleActionType type = ScheduleActionType.fromValue(name);
                ActionType buttonActionType = ActionType.fromValue(name);
                if (type != null || buttonActionType != null) {
                    chain.add(new ButtonAction(type, buttonActionType));
                }
            }
        }
        buttonActions = chain;
    }

    /** The first action of the chain not yet completed, or null when the chain is done. */
    public ButtonAction getNextAction() {
        if (buttonActions == null) {
            return null;
        }
        for (ButtonAction action : buttonActions) {
            if (!action.completed) {
                return action;
            }
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonType() {
        return buttonType;
    }

    public String getButtonBgColor() {
        return buttonBgColor;
    }

    public String getButtonBorderColor() {
        return buttonBorderColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getBodyString() {
        return bodyString;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public String getSuccessActionType() {
        return successActionType;
    }

    public ClientSuccessAction getClientSuccessAction() {
        return clientSuccessAction;
    }

    public EventScheduleButtonEligibility getEligibility() {
        return eligibility;
    }

    /** Steps of the schedule (session) chain run by ScheduleActionProcessor. */
    public enum ScheduleActionType {
        CHECK_ELIGIBILITY("CHECK_ELIGIBILITY"),
        CHECKOUT("CHECKOUT"),
        SHOW_PRIVACY("SHOW_PRIVACY"),
        SHOW_TERMS("SHOW_TERMS"),
        OPEN_BUTTONLINK("OPEN_BUTTONLINK"),
        SESSION_ALLOWED("SESSION_ALLOWED"),
        SESSION_DISALLOWED("SESSION_DISALLOWED"),
        SCHEDULE("SCHEDULE");

        public final String value;

        ScheduleActionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static ScheduleActionType fromValue(String value) {
            for (ScheduleActionType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }
    }

    /** Steps of the cart chain run by CartProcessor. */
    public enum ActionType {
        WEB_PAY("WEB_PAY"),
        API_REQUEST("API_REQUEST"),
        CONFIRMATION("CONFIRMATION"),
        OPEN_URL("OPEN_URL"),
        NAVIGATION("NAVIGATION"),
        APPLE_WALLET("APPLE_WALLET"),
        SEAT_RESERVATION("SEAT_RESERVATION"),
        REMINDER("REMINDER");

        public final String value;

        ActionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static ActionType fromValue(String value) {
            for (ActionType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }
    }

    /** Values of successActionType. */
    public enum SuccessActionType {
        NAVIGATION("NAVIGATION");

        public final String value;

        SuccessActionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** What the client does after a successful request. */
    public enum ClientSuccessAction {
        SHOW_MESSAGE,
        RELOAD,
        TOAST
    }

    /** Button titles the cart looks for. */
    public enum ButtonType {
        CHECKOUT("CHECKOUT");

        public final String value;

        ButtonType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Button titles the session chain looks for. */
    public enum TitleType {
        CHECKOUT("CHECKOUT");

        public final String value;

        TitleType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
