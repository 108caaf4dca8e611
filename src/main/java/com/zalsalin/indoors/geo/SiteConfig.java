/*
 * Value object naming a site, building and venue with its level numbers and service base URL;
 * levels are kept sorted and read-only, so equals ignores the order they were given in.
 */
package com.zalsalin.indoors.geo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SiteConfig
{
	public final String siteId;
	public final String buildingId;
	public final String venueId;
	public final String baseUrl;
	public final List<Integer> levels;

	public SiteConfig(String siteId, String buildingId, String venueId, List<Integer> levels, String baseUrl)
	{
		this.siteId = siteId;
		this.buildingId = buildingId;
		this.venueId = venueId;

		// A null list throws here; copying leaves the caller's list unsorted and unaffected by its
		// later changes.
		ArrayList<Integer> orderedLevels = new ArrayList<Integer>(levels);
		Collections.sort(orderedLevels);
		this.levels = Collections.unmodifiableList(orderedLevels);

		this.baseUrl = baseUrl == null ? "https://api.positioning.example" : baseUrl;
	}

	@Override
	public boolean equals(Object obj)
	{
		// siteId, buildingId, venueId and baseUrl must be non-null on this object, or equals
		// throws.
		if (obj == null || !(obj instanceof SiteConfig))
			return false;

		SiteConfig o = (SiteConfig) obj;

		if (!siteId.equals(o.siteId))
			return false;

		if (!buildingId.equals(o.buildingId))
			return false;

		if (!venueId.equals(o.venueId))
			return false;

		if (levels.size() != o.levels.size())
			return false;

		if (!baseUrl.equals(o.baseUrl))
			return false;

		for (int i = 0; i < levels.size(); i++)
			if (levels.get(i) == null ? o.levels.get(i) != null : !levels.get(i).equals(o.levels.get(i)))
				return false;

		return true;
	}
}
