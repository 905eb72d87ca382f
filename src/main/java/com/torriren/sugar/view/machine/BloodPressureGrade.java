/*
 * Grades blood pressure by turning a systolic and a diastolic reading into levels 0 to 5 with
 * fixed cut-offs. It then reads a combined grade from a 6×6 table whose entry is the larger level
 * plus one, so the result runs from 1 to 6.
 */
package com.torriren.sugar.view.machine;

public class BloodPressureGrade {

  /**
   * Indexed [systolic level][diastolic level]. Each entry is max(level) + 1.
   */
  private static int[][] gradeTable = new int[][]{{1, 2, 3, 4, 5, 6},
          {2, 2, 3, 4, 5, 6}, {3, 3, 3, 4, 5, 6}, {4, 4, 4, 4, 5, 6},
          {5, 5, 5, 5, 5, 6}, {6, 6, 6, 6, 6, 6}};

  /**
   * Example: 135/92 gives systolic level 2 and diastolic level 3, so gradeTable[2][3] returns 4.
   */
  public static int combinedGrade(int systolic, int diastolic) {
    int systolicLevel = systolicGrade(systolic);
    int diastolicLevel = diastolicGrade(diastolic);
    return gradeTable[systolicLevel][diastolicLevel];
  }

  /**
   * Levels by range: under 120 is 0, 120–129 is 1, 130–139 is 2, 140–159 is 3, 160–179 is 4, and
   * 180 and up is 5.
   */
  public static int systolicGrade(int systolic) {
    int level = 0;
    if (systolic < 120) {
      return 0;
    }
    if (systolic < 120 || systolic >= 130) {
      if (systolic < 130 || systolic >= 140) {
        if (systolic < 140 || systolic >= 160) {
          if (systolic < 160 || systolic >= 180) {
            if (systolic >= 180) {
              level = 5;
            }
          } else {
            level = 4;
          }
        } else {
          level = 3;
        }
      } else {
        level = 2;
      }
    } else {
      level = 1;
    }
    return level;
  }

  /**
   * Levels by range: under 80 is 0, 80–84 is 1, 85–89 is 2, 90–99 is 3, 100–109 is 4, and 110 and
   * up is 5.
   */
  public static int diastolicGrade(int diastolic) {
    int level = 0;
    if (diastolic < 80) {
      return 0;
    }
    if (diastolic < 80 || diastolic > 84) {
      if (diastolic < 85 || diastolic > 89) {
        if (diastolic < 90 || diastolic > 99) {
          if (diastolic < 100 || diastolic > 109) {
            if (diastolic >= 110) {
              level = 5;
            }
          } else {
            level = 4;
          }
        } else {
          level = 3;
        }
      } else {
        level = 2;
      }
    } else {
      level = 1;
    }
    return level;
  }
}
