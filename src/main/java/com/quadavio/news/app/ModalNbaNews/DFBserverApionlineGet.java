/*
 * Has no fields; NewsListTest only checks that a successful reply yields a non-null instance.
 */
package com.quadavio.news.app.ModalNbaNews;

public class DFBserverApionlineGet {
}
