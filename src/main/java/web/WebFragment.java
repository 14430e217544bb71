package web;

import app.ui.WebModuleFragment;

/**
 * Shows the page of the web module it is opened with (the drawer's language, legal information
 * and privacy policy items), titled with the module's name: a WebModuleFragment, whose client
 * (MultiModeWebViewClient mode 1) takes the language page's setlanguage link.
 */
public class WebFragment extends WebModuleFragment {
}
