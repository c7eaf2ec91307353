/*
 * Builds the epgFormats XML root, listing each format as an epgFormat reference. setFormats
 * replaces the held list by clearing and refilling it, so earlier entries do not survive.
 */
package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.EpgFormat;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "epgFormats")
public class EpgFormatList {

    private List<EpgFormatReference> formats = new ArrayList<EpgFormatReference>();

    @XmlElement(name = "epgFormat")
    public List<EpgFormatReference> getFormats() {
        return formats;
    }

    public void setFormats(List<EpgFormat> formats, String url) {
        this.formats.clear();

        // Either url "/f" or "/f/" with id 7 yields href "/f/7".
        boolean endsWith = url.endsWith("/");
        for (EpgFormat format : formats) {
            EpgFormatReference f = new EpgFormatReference(format);
            f.setHref(endsWith ? url + format.getId() : url + "/" + format.getId());

            this.formats.add(f);
        }
    }
}
