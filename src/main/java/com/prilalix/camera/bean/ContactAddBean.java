package com.prilalix.camera.bean;

/**
 * Answer of adding a contact.
 */
public class ContactAddBean extends BaseBean {
}
