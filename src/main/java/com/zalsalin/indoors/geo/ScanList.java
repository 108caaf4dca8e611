/*
 * Holds up to MAX_SIZE scan entries as parallel arrays of name, level and id, filled and reused in
 * place, with size marking how many leading entries are valid. merge builds one list from two by
 * repeatedly comparing their current heads.
 */
package com.zalsalin.indoors.geo;

import java.util.List;

public class ScanList
{
  private static final String     TAG             = "nvz_indoors/" + ScanList.class.getSimpleName();
  public static int               MAX_SIZE        = 50;
  public static int               MERGE_TOLERANCE = 25;

  public String[]                 names;
  public int[]                    levels;
  public int[]                    ids;

  public volatile int             size;



  public ScanList()
  {
    names = new String[MAX_SIZE];
    levels = new int[MAX_SIZE];
    ids = new int[MAX_SIZE];
    size = 0;
  }


  public void load(List<String> names, List<Integer> levels, int size)
  {
    // Input beyond MAX_SIZE is dropped, and each id starts at -1.
    final int num = Math.min(MAX_SIZE, size);

    for (int i = 0; i < num; i++)
    {
      this.names[i] = names.get(i);
      this.levels[i] = levels.get(i);
      this.ids[i] = -1;
    }

    this.size = num;
  }


  public void copyFrom(ScanList rhs)
  {
    // Copies only the first rhs.size entries; slots past that keep old values but lie beyond size.
    for (int i = 0; i < rhs.size; i++)
    {
      names[i] = rhs.names[i];
      levels[i] = rhs.levels[i];
      ids[i] = rhs.ids[i];
    }

    size = rhs.size;
  }


  public static void merge(ScanList list1, ScanList list2, ScanList result, int maxSize)
  {
    result.size = 0;
    final int size1 = list1 != null ? list1.size : 0;
    final int size2 = list2 != null ? list2.size : 0;

    if (size1 == 0 && size2 == 0)
    {
      return;
    }

    int i = 0;
    int j = 0;
    int k = 0;

    for (; i < maxSize && i < MAX_SIZE && (j < size1 || k < size2); i++)
    {
      int level1 = j < size1 ? list1.levels[j] : Integer.MIN_VALUE;
      int level2 = k < size2 ? list2.levels[k] : Integer.MIN_VALUE;

      // list1's head wins only when it beats list2's by more than MERGE_TOLERANCE, so -40 against
      // -70 takes list1 and -50 against -70 takes list2. An exhausted list reports
      // Integer.MIN_VALUE, so the other list supplies the rest.
      if (level1 > level2 + MERGE_TOLERANCE)
      {
        result.names[i] = list1.names[j];
        result.levels[i] = list1.levels[j];
        result.ids[i] = list1.ids[j];
        j++;
      }
      else
      {
        result.names[i] = list2.names[k];
        result.levels[i] = list2.levels[k];
        result.ids[i] = list2.ids[k];
        k++;
      }
    }

    // The result is capped at both maxSize and MAX_SIZE, and any remaining entries are dropped.
    result.size = i;
  }


  public void clear()
  {
    // Only the count resets, and the arrays are kept for reuse.
    size = 0;
  }


  public int getSize()
  {
    return size;
  }
}
