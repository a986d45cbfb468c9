/*
 * Describes one slide: the ids that locate its content, a title, an outlink and an index picture.
 * Every value starts null and changes only through its setter. The content_id, column_id and
 * bundle_id values can be set but have no getter, while id, content_fromid, module_id, title,
 * outlink and indexpic can be read.
 */
package com.zenbefen.android.factory.bean;

/**
 * A slide of the travel index's slider.
 */
public class TravelStyle2SlideDataBean {
    private String id;
    private String content_id;
    private String content_fromid;
    private String column_id;
    private String bundle_id;
    private String module_id;
    private String title;
    private String outlink;
    private ImageData indexpic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    /**
     * Returns the image object as stored, so a slide without a picture yields null rather than an
     * empty image.
     */
    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }
}
