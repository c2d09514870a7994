/*
 * Wrapper holding a list of ResVideo entries that starts empty, not null.
 */
package com.telrirex.vas.lib.camerax.model;

import java.util.ArrayList;
import java.util.List;

public class ResListVideo {
    public List<ResVideo> videoList = new ArrayList<>();
}
