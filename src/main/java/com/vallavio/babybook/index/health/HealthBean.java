package com.vallavio.babybook.index.health;

/**
 * The health record summary (read with Gson): avatar, weight, BMI, today's steps, excreta count and form, food count.
 */
public class HealthBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String face;
        private String weight;
        private String BMI;
        private String todaySteps;
        private String excretaCount;
        private String form;
        private String foodCount;

        public String getFace() {
            return face;
        }

        public String getWeight() {
            return weight;
        }

        public String getBMI() {
            return BMI;
        }

        public String getTodaySteps() {
            return todaySteps;
        }

        public String getExcretaCount() {
            return excretaCount;
        }

        public String getForm() {
            return form;
        }

        public String getFoodCount() {
            return foodCount;
        }
    }
}
