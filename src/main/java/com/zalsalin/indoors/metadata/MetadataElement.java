/*
 * Base type for metadata elements tagged with an element class, plus the JSON entry point that
 * picks a concrete element. fromJson parses the case-insensitive class and type strings and hands
 * geometry areas to Area.fromJson2.
 */
package com.zalsalin.indoors.metadata;

import org.json.JSONObject;

public abstract class MetadataElement {
    private static final String tag = "nvz_indoors/" + MetadataElement.class.getSimpleName();

    public static enum ElementClass {
        GEOMETRY;

        static ElementClass parse(String cl) {
            if ("geometry".compareToIgnoreCase(cl) == 0) {
                return ElementClass.GEOMETRY;
            } else {
                return null;
            }
        }
    }

    public static enum ElementType {
        AREA,
        TRACK;

        /**
         * Returns a separate array, so callers may change it without touching the enum's values.
         */
        public static ElementType[] copyValues() {
            return ElementType.values().clone();
        }

        public static ElementType parse(String type) {
            if ("area".compareToIgnoreCase(type) == 0) {
                return ElementType.AREA;
            } else if ("track".compareToIgnoreCase(type) == 0) {
                return ElementType.TRACK;
            } else {
                return null;
            }
        }
    }

    protected MetadataElement(ElementClass geom) {
        this.geometry = geom;
    }

    public static MetadataElement fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        final ElementClass cl = ElementClass.parse(json.optString("class"));
        final ElementType type = ElementType.parse(json.optString("type"));
        
        // An unrecognized class or type, or any class other than geometry, falls through to null,
        // so callers must check the result for null.
        if (cl == ElementClass.GEOMETRY && type != null) {
            switch (type) {
                case AREA:
                    return Area.fromJson2(json);
                case TRACK:
                    //Not supported
                    return null;

            }
        }

        return null;
    }

    @Override
    public String toString() {
        return String.format("MetadataElement %s", this.geometry);
    }

    public ElementClass geometry;
}
