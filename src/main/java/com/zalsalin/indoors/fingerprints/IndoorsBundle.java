/*
 * Wire protobuf message classes for a fingerprint bundle. An IndoorsBundle holds a list of
 * LevelBundle entries. Each LevelBundle carries a required level id, optional base and macro
 * GridSystem grids, packed lists of trained cell numbers, an opaque validCells byte string and a
 * list of ApData records; each ApData holds a MAC string, an index and per-cell ApMacroCellInfo
 * statistics. Every message is immutable and is created only through its nested Builder, whose
 * build() passes the builder to a private constructor that copies list fields into unmodifiable
 * lists. Each message caches its hash code in the inherited hashCode field after the first call.
 */
package com.zalsalin.indoors.fingerprints;

import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.PACKED;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class IndoorsBundle extends com.squareup.wire.Message {

  /**
   * Default reported for the repeated field when it is absent; it is an immutable empty list, so
   * callers must not add to it.
   */
  public static final List<LevelBundle> DEFAULT_LEVELBUNDLE = Collections.emptyList();

  @ProtoField(tag = 1, label = REPEATED)
  public final List<LevelBundle> levelBundle;

  private IndoorsBundle(Builder builder) {
    super(builder);
    // Stores an unmodifiable copy, so later edits to the builder's list do not reach this message.
    this.levelBundle = immutableCopyOf(builder.levelBundle);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof IndoorsBundle)) return false;
    // Equality depends only on levelBundle, so two bundles with equal lists of LevelBundle
    // messages are equal.
    return equals(levelBundle, ((IndoorsBundle) other).levelBundle);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a list
    // whose hash is exactly 0 is therefore recomputed on every call.
    int result = hashCode;
    return result != 0 ? result : (hashCode = (levelBundle != null ? levelBundle.hashCode() : 1));
  }

  /**
   * Per access-point record inside a LevelBundle. index is an unsigned 32-bit value held in a
   * signed Integer, so values above Integer.MAX_VALUE appear negative.
   */
  public static final class ApData extends com.squareup.wire.Message {

    public static final String DEFAULT_MAC = "";
    public static final Integer DEFAULT_INDEX = 0;
    public static final List<ApMacroCellInfo> DEFAULT_MCELLS = Collections.emptyList();

    @ProtoField(tag = 1, type = STRING)
    public final String mac;

    @ProtoField(tag = 2, type = UINT32)
    public final Integer index;

    @ProtoField(tag = 3, label = REPEATED)
    public final List<ApMacroCellInfo> mCells;

    private ApData(Builder builder) {
      super(builder);
      this.mac = builder.mac;
      this.index = builder.index;
      this.mCells = immutableCopyOf(builder.mCells);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ApData)) return false;
      ApData o = (ApData) other;
      return equals(mac, o.mac)
          && equals(index, o.index)
          && equals(mCells, o.mCells);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        // Fields are folded in as result * 37 + next, using 0 for a null scalar and 1 for a null
        // list. For example, mac null, index 5 and an empty mCells (an empty List hashes to 1)
        // give 0, then 0 * 37 + 5 = 5, then 5 * 37 + 1 = 186.
        result = mac != null ? mac.hashCode() : 0;
        result = result * 37 + (index != null ? index.hashCode() : 0);
        result = result * 37 + (mCells != null ? mCells.hashCode() : 1);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ApData> {

      public String mac;
      public Integer index;
      public List<ApMacroCellInfo> mCells;

      public Builder() {
      }

      /**
       * Copy constructor for editing an existing message. A null message gives an empty builder,
       * and list fields get their own copies, so changes made here leave the source message
       * untouched.
       */
      public Builder(ApData message) {
        super(message);
        if (message == null) return;
        this.mac = message.mac;
        this.index = message.index;
        this.mCells = copyOf(message.mCells);
      }

      public Builder mac(String mac) {
        this.mac = mac;
        return this;
      }

      public Builder index(Integer index) {
        this.index = index;
        return this;
      }

      public Builder mCells(List<ApMacroCellInfo> mCells) {
        // checkForNulls rejects a list containing null elements, so a built message never holds
        // null entries.
        this.mCells = checkForNulls(mCells);
        return this;
      }

      @Override
      public ApData build() {
        return new ApData(this);
      }
    }
  }

  /**
   * Signal statistics of one access point within macro cells. cells, rssCnt and rssAvg are
   * unpacked repeated int32 lists, so each element is written with its own tag; globalRssAvg and
   * globalRssStd are single floats.
   */
  public static final class ApMacroCellInfo extends com.squareup.wire.Message {

    public static final Integer DEFAULT_IND = 0;
    public static final Float DEFAULT_GLOBALRSSAVG = 0F;
    public static final Float DEFAULT_GLOBALRSSSTD = 0F;
    public static final List<Integer> DEFAULT_CELLS = Collections.emptyList();
    public static final List<Integer> DEFAULT_RSSCNT = Collections.emptyList();
    public static final List<Integer> DEFAULT_RSSAVG = Collections.emptyList();

    @ProtoField(tag = 1, type = UINT32)
    public final Integer ind;

    @ProtoField(tag = 2, type = FLOAT)
    public final Float globalRssAvg;

    @ProtoField(tag = 3, type = FLOAT)
    public final Float globalRssStd;

    @ProtoField(tag = 4, type = INT32, label = REPEATED)
    public final List<Integer> cells;

    @ProtoField(tag = 5, type = INT32, label = REPEATED)
    public final List<Integer> rssCnt;

    @ProtoField(tag = 6, type = INT32, label = REPEATED)
    public final List<Integer> rssAvg;

    private ApMacroCellInfo(Builder builder) {
      super(builder);
      this.ind = builder.ind;
      this.globalRssAvg = builder.globalRssAvg;
      this.globalRssStd = builder.globalRssStd;
      this.cells = immutableCopyOf(builder.cells);
      this.rssCnt = immutableCopyOf(builder.rssCnt);
      this.rssAvg = immutableCopyOf(builder.rssAvg);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ApMacroCellInfo)) return false;
      ApMacroCellInfo o = (ApMacroCellInfo) other;
      return equals(ind, o.ind)
          && equals(globalRssAvg, o.globalRssAvg)
          && equals(globalRssStd, o.globalRssStd)
          && equals(cells, o.cells)
          && equals(rssCnt, o.rssCnt)
          && equals(rssAvg, o.rssAvg);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        // Uses the same 37-multiplier chain as ApData. The order of this chain fixes the hash
        // value, but it does not affect equality.
        result = ind != null ? ind.hashCode() : 0;
        result = result * 37 + (globalRssAvg != null ? globalRssAvg.hashCode() : 0);
        result = result * 37 + (globalRssStd != null ? globalRssStd.hashCode() : 0);
        result = result * 37 + (cells != null ? cells.hashCode() : 1);
        result = result * 37 + (rssCnt != null ? rssCnt.hashCode() : 1);
        result = result * 37 + (rssAvg != null ? rssAvg.hashCode() : 1);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ApMacroCellInfo> {

      public Integer ind;
      public Float globalRssAvg;
      public Float globalRssStd;
      public List<Integer> cells;
      public List<Integer> rssCnt;
      public List<Integer> rssAvg;

      public Builder() {
      }

      public Builder(ApMacroCellInfo message) {
        super(message);
        if (message == null) return;
        this.ind = message.ind;
        this.globalRssAvg = message.globalRssAvg;
        this.globalRssStd = message.globalRssStd;
        this.cells = copyOf(message.cells);
        this.rssCnt = copyOf(message.rssCnt);
        this.rssAvg = copyOf(message.rssAvg);
      }

      public Builder ind(Integer ind) {
        this.ind = ind;
        return this;
      }

      public Builder globalRssAvg(Float globalRssAvg) {
        this.globalRssAvg = globalRssAvg;
        return this;
      }

      public Builder globalRssStd(Float globalRssStd) {
        this.globalRssStd = globalRssStd;
        return this;
      }

      public Builder cells(List<Integer> cells) {
        this.cells = checkForNulls(cells);
        return this;
      }

      public Builder rssCnt(List<Integer> rssCnt) {
        this.rssCnt = checkForNulls(rssCnt);
        return this;
      }

      public Builder rssAvg(List<Integer> rssAvg) {
        this.rssAvg = checkForNulls(rssAvg);
        return this;
      }

      @Override
      public ApMacroCellInfo build() {
        return new ApMacroCellInfo(this);
      }
    }
  }

  /**
   * Grid definition: origin lat0/lng0, unsigned row and column counts held in signed Integers, and
   * a cell size. All five fields are REQUIRED.
   */
  public static final class GridSystem extends com.squareup.wire.Message {

    public static final Double DEFAULT_LAT0 = 0d;
    public static final Double DEFAULT_LNG0 = 0d;
    public static final Integer DEFAULT_ROWS = 0;
    public static final Integer DEFAULT_COLS = 0;
    public static final Double DEFAULT_SIZE = 0d;

    @ProtoField(tag = 1, type = DOUBLE, label = REQUIRED)
    public final Double lat0;

    @ProtoField(tag = 2, type = DOUBLE, label = REQUIRED)
    public final Double lng0;

    @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
    public final Integer rows;

    @ProtoField(tag = 4, type = UINT32, label = REQUIRED)
    public final Integer cols;

    @ProtoField(tag = 5, type = DOUBLE, label = REQUIRED)
    public final Double size;

    private GridSystem(Builder builder) {
      super(builder);
      this.lat0 = builder.lat0;
      this.lng0 = builder.lng0;
      this.rows = builder.rows;
      this.cols = builder.cols;
      this.size = builder.size;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GridSystem)) return false;
      GridSystem o = (GridSystem) other;
      return equals(lat0, o.lat0)
          && equals(lng0, o.lng0)
          && equals(rows, o.rows)
          && equals(cols, o.cols)
          && equals(size, o.size);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = lat0 != null ? lat0.hashCode() : 0;
        result = result * 37 + (lng0 != null ? lng0.hashCode() : 0);
        result = result * 37 + (rows != null ? rows.hashCode() : 0);
        result = result * 37 + (cols != null ? cols.hashCode() : 0);
        result = result * 37 + (size != null ? size.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GridSystem> {

      public Double lat0;
      public Double lng0;
      public Integer rows;
      public Integer cols;
      public Double size;

      public Builder() {
      }

      public Builder(GridSystem message) {
        super(message);
        if (message == null) return;
        this.lat0 = message.lat0;
        this.lng0 = message.lng0;
        this.rows = message.rows;
        this.cols = message.cols;
        this.size = message.size;
      }

      public Builder lat0(Double lat0) {
        this.lat0 = lat0;
        return this;
      }

      public Builder lng0(Double lng0) {
        this.lng0 = lng0;
        return this;
      }

      public Builder rows(Integer rows) {
        this.rows = rows;
        return this;
      }

      public Builder cols(Integer cols) {
        this.cols = cols;
        return this;
      }

      public Builder size(Double size) {
        this.size = size;
        return this;
      }

      @Override
      public GridSystem build() {
        // Throws when any REQUIRED field is still null, so no GridSystem is ever constructed with
        // one of its five fields unset.
        checkRequiredFields();
        return new GridSystem(this);
      }
    }
  }

  /**
   * One level's data. baseGrid and macroGrid are embedded GridSystem messages (tags 2 and 3) and
   * may be null, because only levelId is REQUIRED.
   */
  public static final class LevelBundle extends com.squareup.wire.Message {

    public static final Long DEFAULT_LEVELID = 0L;
    public static final List<Integer> DEFAULT_TRAINEDCELLS = Collections.emptyList();
    public static final List<Integer> DEFAULT_TRAINEDMCELLS = Collections.emptyList();
    public static final ByteString DEFAULT_VALIDCELLS = ByteString.EMPTY;
    public static final List<ApData> DEFAULT_DATA = Collections.emptyList();

    @ProtoField(tag = 1, type = INT64, label = REQUIRED)
    public final Long levelId;

    @ProtoField(tag = 2)
    public final GridSystem baseGrid;

    @ProtoField(tag = 3)
    public final GridSystem macroGrid;

    /**
     * PACKED writes all values as one length-delimited block of varints rather than one tag per
     * value, so readers must expect packed encoding for tags 4 and 5.
     */
    @ProtoField(tag = 4, type = UINT32, label = PACKED)
    public final List<Integer> trainedCells;

    @ProtoField(tag = 5, type = UINT32, label = PACKED)
    public final List<Integer> trainedMCells;

    @ProtoField(tag = 6, type = BYTES)
    public final ByteString validCells;

    @ProtoField(tag = 7, label = REPEATED)
    public final List<ApData> data;

    private LevelBundle(Builder builder) {
      super(builder);
      this.levelId = builder.levelId;
      this.baseGrid = builder.baseGrid;
      this.macroGrid = builder.macroGrid;
      this.trainedCells = immutableCopyOf(builder.trainedCells);
      this.trainedMCells = immutableCopyOf(builder.trainedMCells);
      // ByteString is immutable, so it is shared rather than copied; the nested GridSystem
      // messages are shared in the same way, since they are immutable too.
      this.validCells = builder.validCells;
      this.data = immutableCopyOf(builder.data);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof LevelBundle)) return false;
      LevelBundle o = (LevelBundle) other;
      return equals(levelId, o.levelId)
          && equals(baseGrid, o.baseGrid)
          && equals(macroGrid, o.macroGrid)
          && equals(trainedCells, o.trainedCells)
          && equals(trainedMCells, o.trainedMCells)
          && equals(validCells, o.validCells)
          && equals(data, o.data);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = levelId != null ? levelId.hashCode() : 0;
        result = result * 37 + (baseGrid != null ? baseGrid.hashCode() : 0);
        result = result * 37 + (macroGrid != null ? macroGrid.hashCode() : 0);
        result = result * 37 + (trainedCells != null ? trainedCells.hashCode() : 1);
        result = result * 37 + (trainedMCells != null ? trainedMCells.hashCode() : 1);
        result = result * 37 + (validCells != null ? validCells.hashCode() : 0);
        // A null validCells or a null grid contributes 0 and a null list contributes 1, matching
        // the other messages' scheme.
        result = result * 37 + (data != null ? data.hashCode() : 1);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<LevelBundle> {

      public Long levelId;
      public GridSystem baseGrid;
      public GridSystem macroGrid;
      public List<Integer> trainedCells;
      public List<Integer> trainedMCells;
      public ByteString validCells;
      public List<ApData> data;

      public Builder() {
      }

      public Builder(LevelBundle message) {
        super(message);
        if (message == null) return;
        this.levelId = message.levelId;
        this.baseGrid = message.baseGrid;
        this.macroGrid = message.macroGrid;
        this.trainedCells = copyOf(message.trainedCells);
        this.trainedMCells = copyOf(message.trainedMCells);
        this.validCells = message.validCells;
        this.data = copyOf(message.data);
      }

      public Builder levelId(Long levelId) {
        this.levelId = levelId;
        return this;
      }

      public Builder baseGrid(GridSystem baseGrid) {
        this.baseGrid = baseGrid;
        return this;
      }

      public Builder macroGrid(GridSystem macroGrid) {
        this.macroGrid = macroGrid;
        return this;
      }

      public Builder trainedCells(List<Integer> trainedCells) {
        this.trainedCells = checkForNulls(trainedCells);
        return this;
      }

      public Builder trainedMCells(List<Integer> trainedMCells) {
        this.trainedMCells = checkForNulls(trainedMCells);
        return this;
      }

      public Builder validCells(ByteString validCells) {
        this.validCells = validCells;
        return this;
      }

      public Builder data(List<ApData> data) {
        this.data = checkForNulls(data);
        return this;
      }

      @Override
      public LevelBundle build() {
        // Fails only when levelId is null; the grids, lists and validCells may all be left unset.
        checkRequiredFields();
        return new LevelBundle(this);
      }
    }
  }

  /**
   * Builder for the root message, used as new IndoorsBundle.Builder().levelBundle(list).build().
   * build() runs no required-field check because the bundle has no required fields.
   */
  public static final class Builder extends com.squareup.wire.Message.Builder<IndoorsBundle> {

    public List<LevelBundle> levelBundle;

    public Builder() {
    }

    public Builder(IndoorsBundle message) {
      super(message);
      if (message == null) return;
      this.levelBundle = copyOf(message.levelBundle);
    }

    public Builder levelBundle(List<LevelBundle> levelBundle) {
      this.levelBundle = checkForNulls(levelBundle);
      return this;
    }

    @Override
    public IndoorsBundle build() {
      return new IndoorsBundle(this);
    }
  }
}
