package login;

import android.content.Intent;

import com.albelix.module.Module;
import com.albelix.utils.EventBuilder;

/** The screen that shows the custom login buttons: its module, result launches and analytics. */
public interface LoginHost {

    Module getModule();

    void startActivityForResult(Intent intent, int requestCode);

    EventBuilder getEventBuilder();
}
