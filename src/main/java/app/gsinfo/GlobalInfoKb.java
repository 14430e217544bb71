package app.gsinfo;

import com.albelix.myfitapplib.model.gs.GSGlobalInfo;

/**
 * Answer of a GS provider's global-info request: the provider's login labels and keyboard types
 * (ApiResultTask 26 applies them to the login form).
 */
public final class GlobalInfoKb {
    public final GSGlobalInfo globalInfo;

    public GlobalInfoKb(GSGlobalInfo globalInfo) {
        this.globalInfo = globalInfo;
    }
}
