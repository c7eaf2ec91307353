package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Publisher;

import java.util.List;

/**
 * Manages the publishers.
 */
public interface IPublisherManager {

    /**
     * Gets a publisher by id.
     * 
     * @param id
     *        the publisher id
     * @return the publisher, null if not found
     */
    Publisher getPublisher(long id);

    /**
     * Gets a publisher by name.
     * 
     * @param name
     *        the publisher name
     * @return the publisher, null if not found
     */
    Publisher getPublisherByName(String name);

    /**
     * Gets all the publishers.
     * 
     * @return the publishers
     */
    List<Publisher> getPublishers();

    /**
     * Creates a publisher.
     * 
     * @param publisher
     *        the publisher to create
     */
    void create(Publisher publisher);

    /**
     * Updates a publisher.
     * 
     * @param publisher
     *        the publisher to update
     */
    void update(Publisher publisher);

    /**
     * Removes a publisher.
     * 
     * @param id
     *        the publisher id
     */
    void removePublisherById(long id);

}
