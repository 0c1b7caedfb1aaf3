/*
 * Holds a public, mutable recent-search list that starts empty.
 */
package com.elnoro.search;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchManager {

    public List<String> recentSearches = new ArrayList<>();
}
