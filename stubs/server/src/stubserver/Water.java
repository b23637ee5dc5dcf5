// Stand-in for the app's backend, which can't be had: the water-quality part of stubs/server.
// Every reply is computed here from the data file (sites, sources, factors with class limits).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DateTimeException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Surface and drinking water: daily values, classes, area summaries, reports and histories. */
final class Water {
    private final JsonObject d;

    Water(JsonObject data) {
        d = data;
    }

    // ---- the model: factors, classes, daily values ----

    private JsonArray factors() {
        return d.getAsJsonArray("factors");
    }

    private JsonObject factor(int i) {
        return factors().get(i).getAsJsonObject();
    }

    private String level(int cls) {
        return d.getAsJsonArray("levels").get(cls).getAsString();
    }

    LocalDate lastDay() {
        return LocalDate.parse(d.get("lastDay").getAsString());
    }

    private LocalDate firstDay() {
        return lastDay().minusDays(d.get("days").getAsInt() - 1);
    }

    /** The class index (0 = Ⅰ .. 5 = 劣Ⅴ) of a value of factor i: the first class whose limit it keeps. */
    int classOf(int i, double v) {
        JsonArray limits = factor(i).getAsJsonArray("limits");
        for (int k = 0; k < limits.size(); k++) {
            if (v <= limits.get(k).getAsDouble()) return k;
        }
        return limits.size();
    }

    /** The class of a set of factor values is that of its worst factor. */
    int classOf(double[] v) {
        int worst = 0;
        for (int i = 0; i < v.length; i++) worst = Math.max(worst, classOf(i, v[i]));
        return worst;
    }

    /** The factors worse than the standard class, worst first, joined by 、; "" when none. */
    String polluters(double[] v) {
        int standard = d.get("standard").getAsInt();
        List<Integer> over = new ArrayList<>();
        for (int i = 0; i < v.length; i++) if (classOf(i, v[i]) > standard) over.add(i);
        over.sort(Comparator.comparingInt((Integer i) -> -classOf(i, v[i])));
        StringBuilder sb = new StringBuilder();
        for (int i : over) sb.append(sb.length() > 0 ? "、" : "").append(factor(i).get("name").getAsString());
        return sb.toString();
    }

    /** A day's value of factor i at a site or source; NaN outside the data's days. */
    double daily(JsonObject e, int i, LocalDate day) {
        if (day.isBefore(firstDay()) || day.isAfter(lastDay())) return Double.NaN;
        int period = d.get("period").getAsInt();
        String code = factor(i).get("code").getAsString();
        int phase = Math.floorMod((e.get("id").getAsString() + code).hashCode(), period);
        double wave = Math.sin(2 * Math.PI * (day.toEpochDay() + phase) / period);
        double v = e.getAsJsonArray("base").get(i).getAsDouble() * (1 + d.get("variation").getAsDouble() * wave);
        return Math.round(v * 1000) / 1000.0;
    }

    /** Each factor's mean over the days from..to that have values; null when none has. */
    double[] mean(JsonObject e, LocalDate from, LocalDate to) {
        double[] sum = new double[factors().size()];
        int n = 0;
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            if (Double.isNaN(daily(e, 0, day))) continue;
            for (int i = 0; i < sum.length; i++) sum[i] += daily(e, i, day);
            n++;
        }
        if (n == 0) return null;
        for (int i = 0; i < sum.length; i++) sum[i] /= n;
        return sum;
    }

    private static double[] average(List<double[]> rows) {
        double[] avg = new double[rows.get(0).length];
        for (double[] r : rows) for (int i = 0; i < avg.length; i++) avg[i] += r[i] / rows.size();
        return avg;
    }

    static String fmt(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---- JSON pieces, named as the app's beans ----

    private JsonArray factorJson(double[] v) {
        JsonArray list = new JsonArray();
        int standard = d.get("standard").getAsInt();
        for (int i = 0; i < v.length; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("name", factor(i).get("name").getAsString());
            f.addProperty("code", factor(i).get("code").getAsString());
            f.addProperty("value", fmt(v[i], 3));
            f.addProperty("unit", factor(i).get("unit").getAsString());
            f.addProperty("level", level(classOf(i, v[i])));
            f.addProperty("warning", classOf(i, v[i]) > standard);
            list.add(f);
        }
        return list;
    }

    /** A site as MonitorBase (id, name, area, level, longitude, latitude, monitorTime, mainPlolluter). */
    private JsonObject monitorBase(JsonObject site, double[] v, String time) {
        JsonObject m = new JsonObject();
        m.addProperty("id", site.get("id").getAsString());
        m.addProperty("name", site.get("name").getAsString());
        m.addProperty("area", area(site.getAsJsonArray("areas").get(0).getAsString()).get("name").getAsString());
        m.addProperty("level", level(classOf(v)));
        m.addProperty("longitude", site.get("lon").getAsString());
        m.addProperty("latitude", site.get("lat").getAsString());
        m.addProperty("monitorTime", time);
        m.addProperty("mainPlolluter", polluters(v));
        return m;
    }

    private static JsonObject idName(JsonObject o) {
        JsonObject a = new JsonObject();
        a.addProperty("id", o.get("id").getAsString());
        a.addProperty("name", o.get("name").getAsString());
        return a;
    }

    // ---- look-ups ----

    private static JsonObject byId(JsonArray list, String id, String missing) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new StubServer.Fail(missing);
    }

    private JsonObject area(String id) {
        return byId(d.getAsJsonArray("areas"), id, "区域不存在");
    }

    private JsonObject site(String id) {
        return byId(d.getAsJsonArray("sites"), id, "监测点不存在");
    }

    private List<JsonObject> sitesOf(String areaId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("sites")) {
            if (e.getAsJsonObject().getAsJsonArray("areas").contains(new JsonPrimitive(areaId))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Squared distance on a plane scaled by the latitude: enough to find the nearest place. */
    private static double dist2(JsonObject e, double lon, double lat) {
        double dx = (e.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
        double dy = e.get("lat").getAsDouble() - lat;
        return dx * dx + dy * dy;
    }

    private static JsonObject nearest(JsonArray list, String lon, String lat) {
        double x, y;
        try {
            x = Double.parseDouble(lon);
            y = Double.parseDouble(lat);
        } catch (RuntimeException e) {
            throw new StubServer.Fail("经纬度无效");
        }
        JsonObject best = null;
        for (JsonElement e : list) {
            if (best == null || dist2(e.getAsJsonObject(), x, y) < dist2(best, x, y)) best = e.getAsJsonObject();
        }
        if (best == null) throw new StubServer.Fail("暂无数据");
        return best;
    }

    // ---- endpoints ----

    /** wmsGetAreaList: the regions and the valleys as Area (id, name). */
    JsonObject areaList() {
        JsonObject r = new JsonObject();
        r.add("regions", new JsonArray());
        r.add("valleys", new JsonArray());
        for (JsonElement e : d.getAsJsonArray("areas")) {
            r.getAsJsonArray("region".equals(e.getAsJsonObject().get("kind").getAsString()) ? "regions" : "valleys")
                    .add(idName(e.getAsJsonObject()));
        }
        return r;
    }

    /** wmsGetAreaByLocation: the region of the site nearest to the point. */
    JsonObject areaByLocation(String lon, String lat) {
        JsonObject site = nearest(d.getAsJsonArray("sites"), lon, lat);
        for (JsonElement id : site.getAsJsonArray("areas")) {
            JsonObject a = area(id.getAsString());
            if ("region".equals(a.get("kind").getAsString())) return idName(a);
        }
        throw new StubServer.Fail("区域不存在");
    }

    /** wmsSearchArea: the areas whose name holds the keyword, nearest first when a point is given. */
    JsonArray searchArea(String name, String lon, String lat) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("areas")) {
            if (name == null || e.getAsJsonObject().get("name").getAsString().contains(name)) found.add(e.getAsJsonObject());
        }
        try {
            double x = Double.parseDouble(lon), y = Double.parseDouble(lat);
            found.sort(Comparator.comparingDouble(a -> sitesOf(a.get("id").getAsString()).stream()
                    .mapToDouble(s -> dist2(s, x, y)).min().orElse(Double.MAX_VALUE)));
        } catch (RuntimeException noPoint) {
            // without a point the data's order stays
        }
        JsonArray r = new JsonArray();
        for (JsonObject a : found) r.add(idName(a));
        return r;
    }

    /** wmsGetPublishFactor: the published factors (name, code, unit). */
    JsonArray publishFactors() {
        JsonArray r = new JsonArray();
        for (JsonElement e : factors()) {
            JsonObject f = new JsonObject();
            for (String key : new String[] {"name", "code", "unit"}) f.add(key, e.getAsJsonObject().get(key));
            r.add(f);
        }
        return r;
    }

    /** wmsGetSurfaceWaterDto: an area on the last day: its sites, class, and factor means or class shares. */
    JsonObject surface(String areaId) {
        JsonObject area = area(areaId);
        List<JsonObject> sites = sitesOf(areaId);
        if (sites.isEmpty()) throw new StubServer.Fail("该区域暂无监测断面");
        LocalDate day = lastDay();
        JsonArray monitors = new JsonArray();
        List<double[]> values = new ArrayList<>();
        int good = 0, worst = 0;
        for (JsonObject s : sites) {
            double[] v = mean(s, day, day);
            values.add(v);
            monitors.add(monitorBase(s, v, day.toString()));
            if (classOf(v) <= 2) good++;
            if (classOf(v) == 5) worst++;
        }
        double[] avg = average(values);
        JsonObject r = new JsonObject();
        r.addProperty("id", areaId);
        r.addProperty("timeUpdate", day.toString());
        r.addProperty("type", d.getAsJsonArray("types").get(classOf(avg)).getAsString());
        r.addProperty("level", level(classOf(avg)));
        r.addProperty("chiefPollutant", polluters(avg));
        if ("region".equals(area.get("kind").getAsString())) {
            r.add("factors", factorJson(avg));
        } else {
            JsonArray shares = new JsonArray();
            shares.add(commonValue("Ⅰ-Ⅲ类水", fmt(100.0 * good / sites.size(), 1)));
            shares.add(commonValue("劣Ⅴ类水", fmt(100.0 * worst / sites.size(), 1)));
            r.add("surface", shares);
        }
        r.add("childMonitors", monitors);
        r.add("reportWeek", weekReport(areaId, day.get(IsoFields.WEEK_BASED_YEAR), day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)));
        return r;
    }

    private static JsonObject commonValue(String name, String value) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("value", value);
        return c;
    }

    /** wmsGetSurfaceWaterReport: each site's means over the ISO week, with the area's polluters and a survey. */
    JsonObject weekReport(String areaId, int year, int week) {
        String areaName = area(areaId).get("name").getAsString();
        LocalDate monday;
        try {
            LocalDate jan4 = LocalDate.of(year, 1, 4);
            if (week < 1 || week > jan4.range(IsoFields.WEEK_OF_WEEK_BASED_YEAR).getMaximum()) throw new DateTimeException("week");
            monday = jan4.with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, week).with(DayOfWeek.MONDAY);
        } catch (DateTimeException e) {
            throw new StubServer.Fail("周数无效");
        }
        JsonArray rows = new JsonArray();
        List<double[]> values = new ArrayList<>();
        int[] count = new int[6];
        for (JsonObject s : sitesOf(areaId)) {
            double[] v = mean(s, monday, monday.plusDays(6));
            if (v == null) continue;
            values.add(v);
            count[classOf(v)]++;
            JsonObject row = monitorBase(s, v, monday.toString());
            row.remove("mainPlolluter");
            row.addProperty("mainPolluter", polluters(v));
            row.add("factors", factorJson(v));
            rows.add(row);
        }
        JsonObject r = new JsonObject();
        r.addProperty("date", String.valueOf(week));
        r.addProperty("year", String.valueOf(year));
        String polluters = values.isEmpty() ? "" : polluters(average(values));
        r.addProperty("mainPolluter", polluters);
        String survey = "";
        if (!values.isEmpty()) {
            int n = values.size(), good = count[0] + count[1] + count[2];
            survey = year + "年第" + week + "周，" + areaName + "共" + n + "个断面参与评价：Ⅰ-Ⅲ类" + good + "个，占"
                    + fmt(100.0 * good / n, 1) + "%；Ⅳ-Ⅴ类" + (count[3] + count[4]) + "个；劣Ⅴ类" + count[5] + "个，占"
                    + fmt(100.0 * count[5] / n, 1) + "%。" + (polluters.isEmpty() ? "各项指标均达标。" : "主要污染物为" + polluters + "。");
        }
        r.addProperty("survey", survey);
        r.add("childMonitors", rows);
        return r;
    }

    /** wmsGetSurfaceSiteDto: a site on the last day, with its first factor's 7-day history. */
    JsonObject siteDto(String id) {
        JsonObject site = site(id);
        LocalDate day = lastDay();
        double[] v = mean(site, day, day);
        JsonObject r = monitorBase(site, v, day.toString());
        r.addProperty("timeUpdate", day.toString());
        r.add("factors", factorJson(v));
        r.add("monitorFactorDatas", factorInfo(id, factor(0).get("code").getAsString(), "7"));
        return r;
    }

    /** wmsGetMonitorFactorInfo: a factor's values of the last N days and its class bands. */
    JsonObject factorInfo(String id, String code, String time) {
        JsonObject site = site(id);
        int i = 0;
        while (i < factors().size() && !factor(i).get("code").getAsString().equals(code)) i++;
        if (i == factors().size()) throw new StubServer.Fail("因子不存在");
        int n;
        try {
            n = Integer.parseInt(time);
        } catch (NumberFormatException e) {
            n = 7;
        }
        JsonArray datas = new JsonArray();
        for (LocalDate day = lastDay().minusDays(n - 1); !day.isAfter(lastDay()); day = day.plusDays(1)) {
            double v = daily(site, i, day);
            datas.add(commonValue(day + " 00:00:00", Double.isNaN(v) ? "" : fmt(v, 3)));
        }
        JsonArray bands = new JsonArray();
        JsonArray limits = factor(i).getAsJsonArray("limits");
        for (int k = 0; k <= limits.size(); k++) {
            JsonObject b = new JsonObject();
            b.addProperty("min", k == 0 ? "0" : limits.get(k - 1).getAsString());
            b.addProperty("max", k == limits.size() ? "" : limits.get(k).getAsString());
            b.addProperty("level", level(k));
            bands.add(b);
        }
        JsonObject r = new JsonObject();
        r.add("datas", datas);
        r.add("coordinates", bands);
        return r;
    }

    /** wmsGetHistoryDatas: a site's class and polluters of each of the last 7 days, newest first. */
    JsonArray history(String siteId) {
        JsonObject site = site(siteId);
        JsonArray r = new JsonArray();
        for (int k = 0; k < 7; k++) {
            LocalDate day = lastDay().minusDays(k);
            double[] v = mean(site, day, day);
            JsonObject h = new JsonObject();
            h.addProperty("pollutionLevels", level(classOf(v)));
            h.addProperty("releasseTime", day.toString());
            h.addProperty("boundArea", area(site.getAsJsonArray("areas").get(0).getAsString()).get("name").getAsString());
            h.addProperty("mainPollutants", polluters(v));
            h.addProperty("sName", site.get("name").getAsString());
            r.add(h);
        }
        return r;
    }

    /** wmsSearchAreaData: the drinking-water source nearest to the point, on the last day, with its month report. */
    JsonObject drinking(String lon, String lat) {
        JsonObject src = nearest(d.getAsJsonArray("sources"), lon, lat);
        LocalDate day = lastDay();
        double[] v = mean(src, day, day);
        JsonObject r = idName(src);
        r.addProperty("timeUpdate", day.toString());
        r.addProperty("type", d.getAsJsonArray("types").get(classOf(v)).getAsString());
        r.addProperty("level", level(classOf(v)));
        r.addProperty("chiefPollutant", polluters(v));
        r.addProperty("area", area(src.get("area").getAsString()).get("name").getAsString());
        r.add("monitors", factorJson(v));
        r.add("reportMonth", monthReport(src, YearMonth.from(day)));
        return r;
    }

    /** wmsSearchAreaDataByYearAndMonth: the month report of the nearest source's area. */
    JsonObject monthReport(String lon, String lat, String year, String month) {
        YearMonth ym;
        try {
            ym = YearMonth.of(Integer.parseInt(year), Integer.parseInt(month));
        } catch (RuntimeException e) {
            throw new StubServer.Fail("月份无效");
        }
        return monthReport(nearest(d.getAsJsonArray("sources"), lon, lat), ym);
    }

    /** Each source of src's area with its month means: class, 达标/超标 and the factors over the standard. */
    private JsonObject monthReport(JsonObject src, YearMonth ym) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("sources")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("area").equals(src.get("area"))) continue;
            double[] v = mean(s, ym.atDay(1), ym.atEndOfMonth());
            if (v == null) continue;
            JsonObject row = idName(s);
            row.addProperty("area", area(s.get("area").getAsString()).get("name").getAsString());
            row.addProperty("level", level(classOf(v)));
            row.addProperty("warning", polluters(v).isEmpty() ? "达标" : "超标");
            row.addProperty("warningFactor", polluters(v));
            rows.add(row);
        }
        JsonObject r = new JsonObject();
        r.addProperty("date", String.valueOf(ym.getMonthValue()));
        r.addProperty("year", String.valueOf(ym.getYear()));
        r.add("childMonitors", rows);
        return r;
    }
}
