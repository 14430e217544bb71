/*
 * Holds one dynamic content block read from JSON and, for HTML blocks, builds a complete HTML page
 * from it. The JSON constructor runs readIO, which sets each field from its own key, picks the
 * rendering type and loads images for carousel blocks. Only after every other field is read does
 * it call refreshHtml for HTML blocks. refreshHtml fills the template from content, then swaps
 * loader keys for placeholder divs built by loader, and finally wraps the result in a page.
 */
package com.albelix.home;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicContentConfig {

    public JSONObject loaderConfig;

    public String dataSet;
    public String source;
    public String templateId;
    public String template = "";
    public JSONObject params;
    public JSONObject content;
    public JSONObject fallbackContent;
    public JSONObject resultContent;
    public String html = "";
    public Boolean isHtml = false;
    public Boolean isCarousel = false;
    public Integer imageDuration = 3;
    public ArrayList<HomeTile> bannerTiles = new ArrayList<>();
    public RenderingType renderingType = RenderingType.DEFAULT;

    public ArrayList<HomeTile> getBannerTiles() {
        return bannerTiles;
    }

    public Integer getImageDuration() {
        return imageDuration;
    }

    public Boolean isCarousel() {
        return isCarousel;
    }

    /**
     * Builds one placeholder div whose id is the given key. A missing or unrecognised "type"
     * leaves type empty and takes the default animated gradient div, while "none" gives a bare
     * div. Example: {"type":"default","config":{"##minHeight##":"40px"}} yields the gradient div
     * with min-height: 40px, while placeholders with no matching key, such as ##width##, stay in
     * the output as literal text.
     */
    public String loader(String id, JSONObject config) {

        String loaderTemplate = "";
        String type = "";
        JSONObject configParams = new JSONObject();

        try {
            type = config.getString("type");
        } catch (Exception e) {
        }

        // A missing "config" object leaves configParams as the empty object created above, so the
        // substitution loop finds no keys.
        try {
            configParams =config.getJSONObject("config");
        } catch (JSONException e) {
        }
        switch (type) {
            case "none":
                loaderTemplate = "<div id='" + id + "' ></div>";
                break;
            case "default":
            default:
                loaderTemplate = "<div id='" + id + "' style='animation-duration: 1s; animation-fill-mode: forwards; animation-iteration-count: infinite; animation-name: placeholder; animation-timing-function: linear; background: ##bgColor##; background: linear-gradient(to right, ##bgColor## 8%, ##highLightColor## 18%, ##bgColor## 33%); background-size: 1200px 100px; min-height: ##minHeight##; width: ##width##; margin: 5px 0 5px 0; border-radius: 3px; ##customStyle##'></div>";
                break;
        }

        // Fill the template's placeholders with the loader's config values
        if (configParams != null) {
            Iterator<String> iterator = configParams.keys();
            while(iterator.hasNext()) {
                String key = iterator.next();
                try {
                    String val = configParams.getString(key);
                    if (val != null) {
                        // replaceAll treats key as a regular expression; val is quoted, so '$'
                        // or '\' in a value stays as written.
                        loaderTemplate = loaderTemplate.replaceAll(key, Matcher.quoteReplacement(val));
                    }
                } catch (Exception e) {
                }
            }
        }

        return loaderTemplate;
    }

    public DynamicContentConfig() {

    }

    public DynamicContentConfig(JSONObject io) {
        readIO(io);
    }

    public void readCarouselImages(JSONObject io) {
        // A missing or non-numeric imageDuration falls back to 3.
        imageDuration = io.optInt("imageDuration",3);


        JSONArray imageJSONArray = io.optJSONArray("images");

        if (imageJSONArray != null) {
            for (int r = 0; r < imageJSONArray.length(); r++) {
                try {
                    JSONObject imageJSONObject = imageJSONArray.getJSONObject(r);
                    HomeTile homeTile = new HomeTile(imageJSONObject);
                    // Tiles are appended without clearing earlier ones, so reading carousel images
                    // twice into one object lists each image twice. An entry that is not an object
                    // is skipped after its stack trace is printed.
                    bannerTiles.add(homeTile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

     public final void readIO (JSONObject io) {

        // Every key is read in its own try block, so a missing or mistyped key leaves only that
        // field untouched instead of aborting the rest. A missing renderingType leaves
        // renderingType, isHtml and isCarousel unchanged (DEFAULT and false on a new object) and
        // skips carousel images.
        try {
            renderingType = RenderingType.fromString(io.getString("renderingType"));
            isHtml = renderingType == RenderingType.HTML;
            isCarousel = renderingType == RenderingType.CAROUSEL;
            if(renderingType == RenderingType.CAROUSEL){
                readCarouselImages(io);
            }
        } catch (Exception e) {
        }
        try {
            dataSet = io.getString("dataSet");
        } catch (Exception e) {
        }
        try {
            source = io.getString("source");
        } catch (Exception e) {
        }
        try {
            // The id is read as an int and kept as text, so 42 becomes "42". A value getInt
            // rejects leaves templateId as it was, which is null on a new object.
            templateId = String.valueOf(io.getInt("templateId"));
        } catch (Exception e) {
        }
        try {
            template = io.getString("template");
        } catch (Exception e) {
        }
        try {
            params = io.getJSONObject("params");
        } catch (JSONException e) {
        }
        try {
            content = io.getJSONObject("content");
        } catch (JSONException e) {
        }
        try {
            fallbackContent = io.getJSONObject("fallbackContent");
        } catch (JSONException e) {
        }
        try {
            JSONObject config = io.getJSONObject("config");
            if (config != null) {
                loaderConfig = config.getJSONObject("loader");
            }
        } catch (JSONException e) {
        }

        // refreshHtml runs last because it reads template, content and loaderConfig, all of which
        // are set above.
        if (isHtml) {
            refreshHtml();
        }

    }

    /**
     * Rebuilds html from template on each call, so repeated calls do not nest the page wrapper.
     * Content keys are replaced first, as regular expressions, and loader keys after, as plain
     * text, so a key that content has already filled is no longer found by the loader pass.
     * Example: template "<span>price</span>" with loaderConfig {"price":{"type":"none"}} becomes
     * "<span><div id='price' ></div></span>".
     */
    public void refreshHtml() {
        this.html =  this.template;
            if (this.content != null) {
                Iterator<String> iterator = this.content.keys();
                while(iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        String val = this.content.getString(key);
                        if (val != null) {
                            this.html = this.html.replaceAll(key, Matcher.quoteReplacement(val));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            if (this.loaderConfig != null) {
                Iterator<String> iterator = this.loaderConfig.keys();
                while(iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        JSONObject config = this.loaderConfig.getJSONObject(key);
                        if (config != null) {
                            String loaderElement = loader(key, config);
                            this.html = this.html.replace(key, loaderElement);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // The placeholder keyframes drive the loader divs' animation. populate(key, value)
            // sets the text of the element around the loader div with that id, which replaces the
            // loader with the value.
            this.html = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, shrink-to-fit=no'>" +
                    "<style> * { margin: 0; padding: 0 } " +
                    "body { background-color: transparent } " +
                    "@keyframes placeholder { 0% { background-position: -600px 0 } 100% { background-position: 600px 0 } } </style>" +
                    "<script language='javascript'> function populate(key, value) { document.getElementById(key).parentElement.innerText = value; }</script>" +
                    "</head><body style='background-color: transparent'>" + this.html + "</body></html>";



    }

    public enum RenderingType {
        HTML,
        CAROUSEL,
        DEFAULT;

        /**
         * Matching ignores case, so "html" gives HTML; null or an unknown name gives DEFAULT.
         */
        public static RenderingType fromString(String renderingType) {
            try {
                return RenderingType.valueOf(renderingType.toUpperCase());
            } catch (IllegalArgumentException | NullPointerException e) {
                return RenderingType.DEFAULT; // Provide a default rendering type
            }
        }
    }

}
