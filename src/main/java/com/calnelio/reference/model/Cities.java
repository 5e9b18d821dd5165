/*
 * Static table of selectable cities, each with a key and a phone. defaultCity is a separate
 * instance, but it equals the first entry under City.equals because its title, key, phone and zero
 * coordinates all match. Both fields are public and non-final.
 */
package com.calnelio.reference.model;

public class Cities {
	public static City defaultCity = new City("Санкт-Петербург", "", "+7(000)000-00-00");
	public static City[] CITIES = new City[] {
			new City("Санкт-Петербург", "", "+7(000)000-00-00"),
			new City("Великий Новгород", "nov", "+7(000)000-00-01"),
			new City("Воронеж", "vor", "+7(000)000-00-02"),
			new City("Череповец", "che", "+7(000)000-00-03"),
			new City("Петрозаводск", "pet", "+7(000)000-00-04"),
			new City("Белгород", "bel", "+7(000)000-00-05"),
			new City("Липецк", "lip", "+7(000)000-00-06"),
			new City("Ярославль", "yar", "+7(000)000-00-07"),
			new City("Таганрог", "tag", "+7(000)000-00-08"),
			new City("Другой регион", "oth", "+7(000)000-00-09"),
	};
}
