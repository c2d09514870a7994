/* Stand-in for LitePal (org.litepal, not served by any registry): base class of stored models; the
   app calls none of its storage methods. */
package org.litepal.crud;

public class LitePalSupport {
}
