package com.ericsson.cms.epgmgmt.entity;

import com.ericsson.cms.epgmgmt.entity.enumeration.EndpointSchemeEnum;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * An endpoint that EPG data is retrieved from or published to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Endpoint extends BaseEntity {

    /** The endpoint scheme. */
    private EndpointSchemeEnum endpointType;

    /** The id of the endpoint type. */
    private long endpointTypeId;

    /** The endpoint type. */
    @XmlTransient
    private EndpointDetails endpointTypeDetails;

    /** The server IP. */
    private String serverIp;

    /** The port. */
    private int port;

    /** The retry count. */
    private int retryCount;

    /** The retry delay. */
    private int retryDelay;

    /** The folder. */
    private String folder;

    /** The file name. */
    private String fileName;

    /** The file name matcher. */
    private String fileNameMatcher;

    /** The user name. */
    private String userName;

    /** The password. */
    private String password;

    /** The done file. */
    private String doneFile;

    /** Whether the connection is secure. */
    private boolean secure;

    /**
     * Has no setter of its own; setEndpointTypeDetails is the only method that sets it.
     */
    public EndpointSchemeEnum getEndpointType() {
        return endpointType;
    }

    public long getEndpointTypeId() {
        return endpointTypeId;
    }

    /**
     * Sets the endpoint type, with its id and scheme.
     */
    public void setEndpointTypeDetails(EndpointDetails endpointTypeDetails) {
        // Kept for callers only; the details object is excluded from XML, so only its id and
        // scheme are marshalled.
        this.endpointTypeDetails = endpointTypeDetails;
        this.endpointTypeId = endpointTypeDetails.getId();
        this.endpointType = EndpointSchemeEnum.valueOf(endpointTypeDetails.getName());
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * No setter; with field access, unmarshalling fills it directly.
     */
    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileNameMatcher() {
        return fileNameMatcher;
    }

    public void setFileNameMatcher(String fileNameMatcher) {
        this.fileNameMatcher = fileNameMatcher;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDoneFile() {
        return doneFile;
    }

    public void setDoneFile(String doneFile) {
        this.doneFile = doneFile;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    @Override
    public String toString() {
        // Lists id, scheme, server and port, folder and file name; user name, password and retry
        // values are left out.
        return "Endpoint[" + getId() + ", " + endpointType + ", " + serverIp + ":" + port
                + ", " + folder + ", " + fileName + "]";
    }
}
