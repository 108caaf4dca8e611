/*
 * Callback contract with one method each for search and for navigation.
 */
package com.seltetix.create.app.v2.news;

public interface NewsCallback {

    public void searchCallback();

    public void navigationCallback();
}
