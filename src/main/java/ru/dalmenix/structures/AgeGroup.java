package ru.dalmenix.structures;

/** Тип возрастной выборки */
public enum AgeGroup {
    /** Возраст не указан */
    G_UNKNOWN,
    /** Младше 25 лет */
    G_BEFORE_25,
    /** 20-30 лет */
    G_20_30,
    /** 25-35 лет */
    G_25_35,
    /** 30-35 лет */
    G_30_35,
    /** 30-40 лет */
    G_30_40,
    /** 35-45 лет */
    G_35_45,
    /** 40-45 лет */
    G_40_45,
    /** Старше 45 лет */
    G_45_OVER;

    /** Нижнее значение границы */
    public int getLower() {
        // G_UNKNOWN falls through to 0, meaning no bound. Ranges overlap, for example G_20_30 and
        // G_25_35.
        switch (this) {
            case G_BEFORE_25: return 18;
            case G_20_30: return 20;
            case G_25_35: return 25;
            case G_30_35: case G_30_40: return 30;
            case G_35_45: return 35;
            case G_40_45: return 40;
            case G_45_OVER: return 45;
        }
        return 0;
    }

    /** Верхнее значение границы */
    public int getUpper() {
        // G_UNKNOWN gives 0. G_45_OVER is capped at 70.
        switch (this) {
            case G_BEFORE_25: return 25;
            case G_20_30: return 30;
            case G_25_35: case G_30_35: return 35;
            case G_30_40: return 40;
            case G_35_45: case G_40_45: return 45;
            case G_45_OVER: return 70;
        }
        return 0;
    }


    /** Вернуть верхнее значение границы для поиска анкет */
    public static int getMaxSearch() {
        return getMax();
    }

    /** Вернуть нижнее значение границы для поиска анкет */
    public static int getMinSearch() {
        // This is below getMin(), which is 18, so searches may go under every group's lower bound.
        return 16;
    }

    /** Вычислить минимальную нижнюю границу для всех промежутков */
    public static int getMin(){
        // 0 bounds are skipped, so the result is 18 (G_BEFORE_25). It would stay Integer.MAX_VALUE
        // only if every bound were 0.
        int min = Integer.MAX_VALUE;
        for (AgeGroup g : values()) {
            int lower = g.getLower();
            // Игнорируем незаданное значение
            if (lower == 0) continue;
            min = Math.min(min, lower);
        }
        return min;
    }

    /** Вычислить максимальную верхнюю границу для всех промежутков */
    public static int getMax(){
        // The result is 70 from G_45_OVER. G_UNKNOWN's 0 never wins.
        int max = 0;
        for (AgeGroup g : values())
            max = Math.max(max, g.getUpper());
        return max;
    }
}
