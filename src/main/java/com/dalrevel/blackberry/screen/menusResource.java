package com.dalrevel.blackberry.screen;

/**
 * The menus resource bundle; its strings are in menus.properties, keyed by id.
 */
public interface menusResource {
    long BUNDLE_ID = 6832026696486303313L;
    String BUNDLE_NAME = "com.dalrevel.blackberry.screen.menus";
}
