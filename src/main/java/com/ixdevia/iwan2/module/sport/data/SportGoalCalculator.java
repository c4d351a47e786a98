/*
 * Derives a user's daily step goal with matching distance and calorie figures, and offers static
 * helpers that turn steps into distance and distance into calories. The constructor reads the
 * current user and their sportAim setting once and stores the results; with no current user every
 * field stays zero. The static helpers share calculateDistance and calculateCalorie. Where they
 * substitute defaults, they use 100 for a zero height and 25 for a zero weight.
 */
package com.ixdevia.iwan2.module.sport.data;

import android.content.Context;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.common.sync.UserManager;

public class SportGoalCalculator {

    private int baseStepGoal;

    private int stepGoal;

    private float calorie;

    /**
     * Holds calculateDistance(stepGoal, height): the per-step length times stepGoal.
     */
    private float strideLength;

    public int getStepGoal() {
        return stepGoal;
    }

    public int getBaseStepGoal() {
        return baseStepGoal;
    }

    public int getCalorie() {
        // Truncates rather than rounds, so 391.17 gives 391.
        return (int) calorie;
    }

    public int getStrideLength() {
        return (int) strideLength;
    }

    public SportGoalCalculator(Context context, DatabaseHelper databaseHelper) throws java.sql.SQLException {
        UserManager userManager = new UserManager(context, databaseHelper);
        User user = userManager.getCurrentUser();
        if (user != null) {
            baseStepGoal = 6000;
            OtherManager otherManager = new OtherManager(context, databaseHelper);
            Other aim = otherManager.findOther(user, Other.Type.sportAim);
            // A missing aim or an aim of "0" falls back to 10000 steps; any other value must be
            // integer text.
            if(aim == null || "0".equals(aim.getValue())) {
                stepGoal = 10000;
            } else {
                stepGoal = Integer.valueOf(aim.getValue());
            }

            int height = Integer.valueOf(user.getHeight());
            if (height == 0) {
                height = 100;
            }
            // With stepGoal 10000 and height 150: 150/3/100 = 0.5 per step, so 5000.
            strideLength = calculateDistance(stepGoal, height);
            double weight = Double.valueOf(user.getWeight());
            if (weight == 0) {
                weight = 25;
            }
            // With weight 50 and that 5000: 2.21*50*0.708*5000/1000 ≈ 391.17.
            calorie = calculateCalorie(weight, strideLength);
        }
    }

    public static int estimateCalories(double weight, int height, int stepCount) {
        if (weight == 0) {
            weight = 25;
        }
        if (height == 0) {
            height = 100;
        }
        float strideLength = calculateDistance(stepCount, height);
        // Rounded to the nearest integer, unlike getCalorie, which truncates.
        return Math.round(calculateCalorie(weight, strideLength));
    }
    public static float estimateDistance(long stepCount, User user) {
        // user must be non-null; height is stored as text and parsed here.
        int height = Integer.valueOf(user.getHeight());
        if (height == 0) {
            height = 100;
        }
        float strideLength = calculateDistance(stepCount, height);
        return strideLength;
    }

    public static float estimateCaloriesForDistance(float distance, User user) {
        // Weight is parsed from text, and a zero weight becomes 25.
        double weight = Double.valueOf(user.getWeight());
        if (weight == 0) {
            weight = 25;
        }
        float calories = calculateCalorie(weight,distance);

        return calories;

    }

    public static float calculateDistance(long stepCount, int height) {
        // The per-step length is height/3/100, so a height of 180 gives 0.6 and 1000 steps give
        // 600.
        double strideLength = height / 3.0D / 100.0D;
        return (float) (strideLength * stepCount);
    }

    public static float calculateCalorie(double weight, float strideLength) {
        // Linear in both weight and distance: weight 60 with distance 1000 gives 2.21*60*0.708 ≈
        // 93.88.
        return (float) (2.21D * weight * 0.708D * strideLength / 1000.0D);
    }
}
