// Stand-in for the vendor's body-composition algorithm library (not served by any registry). The vendor's algorithm
// is not rebuilt: this plain stand-in computes from the packed record what textbook formulas give from weight,
// height, age and gender, each named below, and leaves every other index null.
package com.dravanex.qnalgorithmplugin;

import com.yl.pack.YLPacker;

import org.json.JSONException;
import org.json.JSONObject;

public final class QNAlgorithmPlugin {
    private QNAlgorithmPlugin() {
    }

    /**
     * @param hmac     the packed record: weight, measure_time, height, age, gender, threshold, resistance_50, ...
     * @param lastHmac the hmac of the user's last result, or anything else when there is none
     * @return the result, or null when the record does not unpack to JSON or holds no weight or no height
     */
    public static QNAlgorithmData algorithm(String hmac, String lastHmac) {
        JSONObject record;
        try {
            record = new JSONObject(YLPacker.unpack(hmac));
        } catch (JSONException e) {
            return null;
        }
        double weight = record.optDouble("weight", 0);
        double height = record.optDouble("height", 0);
        if (!(weight > 0) || !(height > 0)) {
            return null;
        }
        int age = record.optInt("age");
        // The plugin writes the gender as MALE / FEMALE, male / female or 1 / 0.
        String gender = record.optString("gender");
        int male = "male".equalsIgnoreCase(gender) || "1".equals(gender) ? 1 : 0;
        double metres = height / 100;
        double bmi = weight / (metres * metres);

        // Deurenberg, Weststrate and Seidell (1991), body fat from BMI, age and sex.
        double bodyFatRate = 1.2 * bmi + 0.23 * age - 10.8 * male - 5.4;
        double threshold = record.optDouble("threshold", 0);
        double lastBodyFatRate = lastBodyFatRate(lastHmac);
        if (threshold > 0 && lastBodyFatRate > 0) {
            bodyFatRate = Math.max(lastBodyFatRate - threshold, Math.min(lastBodyFatRate + threshold, bodyFatRate));
        }
        double bodyFatMass = weight * bodyFatRate / 100;
        // Watson, Watson and Batt (1980), total body water.
        double bodyWater = male == 1
                ? 2.447 - 0.09516 * age + 0.1074 * height + 0.3362 * weight
                : -2.097 + 0.1069 * height + 0.2466 * weight;
        // Mifflin and St Jeor (1990), basal metabolic rate.
        double bmr = 10 * weight + 6.25 * height - 5 * age + (male == 1 ? 5 : -161);
        // Devine (1974), ideal weight: 50 kg (men) or 45.5 kg (women) plus 2.3 kg per inch over five feet.
        double standWeight = (male == 1 ? 50 : 45.5) + 2.3 * (height - 152.4) / 2.54;

        QNAlgorithmData data = new QNAlgorithmData();
        data.timeStamp = String.valueOf(record.optLong("measure_time"));
        data.weight = String.valueOf(weight);
        data.bmi = round(bmi);
        data.bodyFatRate = round(bodyFatRate);
        data.bodyFatMass = round(bodyFatMass);
        data.leanBodyMass = round(weight - bodyFatMass);
        data.bodyWaterMass = round(bodyWater);
        data.bodyWaterRate = round(bodyWater / weight * 100);
        data.bmr = String.valueOf(Math.round(bmr));
        data.standWeight = round(standWeight);
        data.weightControl = round(standWeight - weight);
        // Degree of obesity: the excess over the ideal weight, in percent of it.
        data.obesity = round((weight - standWeight) / standWeight * 100);
        double resistance50 = record.optDouble("resistance_50", 0);
        if (resistance50 > 0) {
            // Janssen, Heymsfield, Baumgartner and Ross (2000), skeletal muscle mass by bioelectrical impedance.
            double muscleMass = height * height / resistance50 * 0.401 + 3.825 * male - 0.071 * age + 5.102;
            data.muscleMass = round(muscleMass);
            data.skeletalMuscleMass = round(muscleMass);
            data.skeletalMuscleRate = round(muscleMass / weight * 100);
            data.res50KHZ = String.valueOf(resistance50);
            data.res500KHZ = String.valueOf(record.optDouble("resistance_500", 0));
        }
        if (record.optInt("heart_rate") > 0) {
            data.heartRate = String.valueOf(record.optInt("heart_rate"));
        }
        try {
            record.put("body_fat_rate", bodyFatRate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.hmac = YLPacker.pack(record.toString());
        return data;
    }

    private static double lastBodyFatRate(String lastHmac) {
        try {
            return new JSONObject(YLPacker.unpack(lastHmac)).optDouble("body_fat_rate", 0);
        } catch (JSONException e) {
            return 0;
        }
    }

    private static String round(double value) {
        return String.valueOf(Math.round(value * 10) / 10.0);
    }
}
