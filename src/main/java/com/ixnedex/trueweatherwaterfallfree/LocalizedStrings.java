/*
 * Holds fixed UI texts in several languages and returns the one for the current language index.
 * Each public array is one message, filled in its own instance initializer block when the object
 * is built, and position i in every array belongs to the same language. setLanguage stores the
 * index, and each getter checks it before reading. An out-of-range index is reset to 0 for good,
 * so later calls return the entry at position 0 too. Callers outside the package cannot build one,
 * because the constructor has package access.
 */
package com.ixnedex.trueweatherwaterfallfree;

public class LocalizedStrings{
	/**
	 * Language index shared by all getters; as an int field it starts at 0 until setLanguage is
	 * called. The getters may overwrite it with 0.
	 */
	int ActualLanguage;
	
	public String[] Lang;	
	/**
	 * Every message array is sized 17, and the getters check the index only against
	 * FeelsLike.length. Adding a language therefore means growing all arrays together and filling
	 * the new slot in each; a shorter array would throw ArrayIndexOutOfBoundsException for the
	 * higher indexes.
	 */
	public String[] FeelsLike = new String[17];
		{
		// Most labels end with ": " or a space so a caller can append the value directly, as in
		// "Feels like: " followed by a temperature.
		FeelsLike[0]=new String("Feels like: ");
		FeelsLike[1]=new String("Temperatura percepita: ");
		FeelsLike[2]=new String("\u0422\u0435\u043c\u043f\u0435\u0440\u0430\u0442\ufffd?\u0440\u0430 \ufffd? \ufffd?\u0447\u0435\u0442\u043e\u043c \u0432\u0435\u0442\u0440\u0430: ");
		FeelsLike[3]=new String("Sensación térmica: ");
		FeelsLike[4]=new String("Feels like: ");
		FeelsLike[5]=new String("Gefühlte Temperatur: ");
		FeelsLike[6]=new String("Voelt als: ");
		FeelsLike[7]=new String("Føles som: ");
		FeelsLike[8]=new String("Pocitová teplota : ");
		FeelsLike[9]=new String("Windchill ");
		FeelsLike[10]= new String("ลมหนาว");
		FeelsLike[11]= new String("Rüzgar Etkisi: ");
		FeelsLike[12]= new String("Czynnik chłodzący wiatru: ");
		FeelsLike[13]= new String("Hőérzet: ");
		FeelsLike[14]= new String("Feels like: ");
		FeelsLike[15]= new String("Pocitová teplota : ");
		FeelsLike[16]= new String("\u0915\u0940 \u0924\u0930\u0939 \u0932\u0917\u0924\u093e \u0939\ufffd? : ");
		}
	
	/**
	 * Entries end with a space so a time or date can follow the word directly.
	 */
	public String LastUpdate[] = new String[17];
		{
		LastUpdate[0]=new String("Updated ");
		LastUpdate[1]=new String("Aggiornato ");
		LastUpdate[2]=new String("обновленный ");
		LastUpdate[3]=new String("Actualizado ");
		LastUpdate[4]=new String("Mise à jour ");
		LastUpdate[5]=new String("Aktualisiert ");
		LastUpdate[6]=new String("Bijgewerkt ");
		LastUpdate[7]=new String("Oppdatert ");
		LastUpdate[8]=new String("Aktualizováno ");
		LastUpdate[9]=new String("محدث ");
		LastUpdate[10]=new String("อัปเดต ");
		LastUpdate[11]=new String("Güncelleme ");
		LastUpdate[12]=new String("Aktualizacja ");
		LastUpdate[13]=new String("Frissítve ");
		LastUpdate[14]=new String("Päivitetty ");
		LastUpdate[15]=new String("Aktualizované ");
		LastUpdate[16]=new String("अद्यतित ");
		}
	/**
	 * Full sentences with no trailing separator, meant to be shown on their own.
	 */
	public	String  NoConnection[] = new String[17];
		{
		NoConnection[0]=new String("No internet connection");
		NoConnection[1]=new String("Nessuna connessione Internet");
		NoConnection[2]=new String("\u041d\u0435\u0442 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f \u043a \ufffd?\u043d\u0442\u0435\u0440\u043d\u0435\u0442\ufffd?");
		NoConnection[3]=new String("No hay conexión a Internet");
		NoConnection[4]=new String("Pas de connexion Internet");
		NoConnection[5]=new String("Keine Internetverbindung");
		NoConnection[6]=new String("Geen internet verbinding");
		NoConnection[7]=new String("Ingen internettforbindelse");
		NoConnection[8]=new String("Bez připojení k internetu");
		NoConnection[9]=new String("لا اتصال إنترنت");
		NoConnection[10]=new String("\u0e44\u0e21\ufffd?\u0e21\u0e35\ufffd?\u0e32\u0e23\u0e40\u0e0a\u0e37\ufffd?\u0e2d\u0e21\u0e15\ufffd?\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15");
		NoConnection[11]=new String("No internet bağlantısı");
		NoConnection[12]=new String("Brak połączenia z Internetem");
		NoConnection[13]=new String("Nincs internet kapcsolat");
		NoConnection[14]=new String("Ei internet-yhteyttä");
		NoConnection[15]=new String("Bez pripojenia k internetu");
		NoConnection[16]=new String("\u0915\u094b\ufffd? \u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0915\u0928\u0947\u0915\u094d\u0936\u0928");
		}
	/**
	 * Like NoConnection, each entry is a whole message.
	 */
	public String  PleaseWait[] = new String[17];
		{
		PleaseWait[0]=new String("Please wait...");
		PleaseWait[1]=new String("Attendere prego...");
		PleaseWait[2]=new String("\u041f\u043e\u0436\u0430\u043b\ufffd?\u0439\ufffd?\u0442\u0430, \u043f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435...");
		PleaseWait[3]=new String("Por favor, espere...");
		PleaseWait[4]=new String("S'il vous plaît patienter...");
		PleaseWait[5]=new String("Bitte warten...");
		PleaseWait[6]=new String("Even geduld aub...");
		PleaseWait[7]=new String("Vennligst vent...");
		PleaseWait[8]=new String("Čekejte prosím...");
		PleaseWait[9]=new String("يرجى الانتظار");
		PleaseWait[10]=new String("\ufffd?\u0e23\u0e38\u0e13\u0e32\u0e23\u0e2d\u0e2a\u0e31\ufffd?\u0e04\u0e23\u0e39\ufffd? ...");
		PleaseWait[11]=new String("Lütfen bekleyin...");
		PleaseWait[12]=new String("Proszę czekać...");
		PleaseWait[13]=new String("Kérem, várjon...");
		PleaseWait[14]=new String("Odota...");
		PleaseWait[15]=new String("Čakajte prosím...");
		PleaseWait[16]=new String("\u0915\ufffd?\u092a\u092f\u093e \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u0947\u0902...");
		}
	/**
	 * Kept at index-for-index alignment with the other arrays even where a translation reads
	 * differently.
	 */
	public String  NoPosition[] = new String[17];
		{
		NoPosition[0]=new String("No position data");
		NoPosition[1]=new String("Nessuna posizione dei dati");
		NoPosition[2]=new String("\u041d\u0435\u0442 \u0434\u0430\u043d\u043d\u044b\u0445 \u043e \u043c\u0435\ufffd?\u0442\u043e\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0438");
		NoPosition[3]=new String("No hay datos de posición");
		NoPosition[4]=new String("Pas de données de position");
		NoPosition[5]=new String("Keine Positionsdaten");
		NoPosition[6]=new String("Geen positiegegevens");
		NoPosition[7]=new String("Ingen posisjonsdata");
		NoPosition[8]=new String("Žádné údaje o poloze");
		NoPosition[9]=new String("\u0644\u0627 \u0645\ufffd?\u0642\ufffd? \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a");
		NoPosition[10]=new String("\u0e44\u0e21\ufffd?\u0e21\u0e35\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e15\u0e33\ufffd?\u0e2b\u0e19\ufffd?\u0e07");
		NoPosition[11]=new String("Hiç konum verileri");
		NoPosition[12]=new String("Brak danych pozycji");
		NoPosition[13]=new String("Nincs pozíció adatok");
		NoPosition[14]=new String("Ei sijaintitiedot");
		NoPosition[15]=new String("Žiadne údaje o polohe");
		NoPosition[16]=new String("स्थिति डेटा");
		}
	/**
	 * Each string ends its sentence itself, so a caller should not add more text after it.
	 */
	public String  WaitOrEnter[] = new String[17];
		{
		WaitOrEnter[0]=new String("Please wait or enter city name...");
		WaitOrEnter[1]=new String("Si prega di attendere o entrare in città...");
		WaitOrEnter[2]=new String("\u041f\u043e\u0436\u0430\u043b\ufffd?\u0439\ufffd?\u0442\u0430 \u043f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435 \u0438\u043b\u0438 \u0432\u0432\u0435\u0434\u0438\u0442\u0435 \u0433\u043e\u0440\u043e\u0434...");
		WaitOrEnter[3]=new String("Por favor espere o entrar en la ciudad...");
		WaitOrEnter[4]=new String("S'il vous plaît attendre ou entrer la ville.");
		WaitOrEnter[5]=new String("Please wait or enter city...");
		WaitOrEnter[6]=new String("Gelieve te wachten of voer stad...");
		WaitOrEnter[7]=new String("Vent eller skriv by...");
		WaitOrEnter[8]=new String("Prosím vyčkejte, nebo zadejte město...");
		WaitOrEnter[9]=new String("\u064a\u0631\u062c\u0649 \u0627\u0644\u0627\u0646\u062a\u0638\u0627\u0631 \u0623\ufffd? \u062f\u062e\ufffd?\u0644 \u0627\u0644\u0645\u062f\u064a\u0646\u0629");
		WaitOrEnter[10]=new String("\u0e42\u0e1b\u0e23\u0e14\u0e23\u0e2d\u0e2a\u0e31\ufffd?\u0e04\u0e23\u0e39\ufffd?\u0e2b\u0e23\u0e37\u0e2d\u0e1b\u0e49\u0e2d\u0e19\u0e40\u0e21\u0e37\u0e2d\u0e07");
		WaitOrEnter[11]=new String("Şehir beklemek veya girin...");
		WaitOrEnter[12]=new String("Proszę czekać lub wejść miasto...");		
		WaitOrEnter[13]=new String("Kérem várjon, vagy adja város...");
		WaitOrEnter[14]=new String("Odota tai anna kaupunkiin...");
		WaitOrEnter[15]=new String("Prosím počkajte alebo zadajte mesto...");
		WaitOrEnter[16]=new String("\u0915\ufffd?\u092a\u092f\u093e \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u0947\u0902 \u092f\u093e \u0936\u0939\u0930 \u0915\u093e \u0928\u093e\u092e \u0926\u0930\u094d\u091c \u0915\u0930\u0947\u0902...");
		}
	/**
	 * Entries end with their own full stop where the language uses one.
	 */
	public String  EnterCity[] = new String[17];
		{
		EnterCity[0]=new String("Enter city name.");
		EnterCity[1]=new String("Inserisci il nome della città.");
		EnterCity[2]=new String("Введите название города.");
		EnterCity[3]=new String("Introduzca el nombre de la ciudad.");
		EnterCity[4]=new String("Entrez une ville.");
		EnterCity[5]=new String("Geben Sie einen Ortsnamen.");
		EnterCity[6]=new String("Voer naam van de stad.");
		EnterCity[7]=new String("Skriv inn navnet på byen.");
		EnterCity[8]=new String("Zadejte název města.");
		EnterCity[9]=new String("ادخل اسم المدينة");
		EnterCity[10]=new String("\ufffd?\u0e2a\ufffd?\u0e0a\u0e37\ufffd?\u0e2d\u0e40\u0e21\u0e37\u0e2d\u0e07");
		EnterCity[11]=new String("Şehrin adını girin.");
		EnterCity[12]=new String("Wpisz nazwę miasta.");
		EnterCity[13]=new String("Adja meg a város nevét.");
		EnterCity[14]=new String("Kirjoita kaupungin nimi.");
		EnterCity[15]=new String("Zadajte názov mesta.");
		EnterCity[16]=new String("शहर का नाम दर्ज करें.");
		}
	/**
	 * Pairs with Minimum; both carry a trailing ": " (or a space) ahead of the value.
	 */
	public String  Maximum[] = new String[17];
		{
		Maximum[0]=new String("Maximum: ");
		Maximum[1]=new String("Massimo: ");
		Maximum[2]=new String("\u041c\u0430\u043a\ufffd?\u0438\u043c\ufffd?\u043c: ");
		Maximum[3]=new String("Máximo: ");
		Maximum[4]=new String("Maximum: ");
		Maximum[5]=new String("Maximal: ");
		Maximum[6]=new String("Maximum: ");
		Maximum[7]=new String("Maksimal: ");
		Maximum[8]=new String("Maximum: ");
		Maximum[9]=new String("الحد الأقصى ");
		Maximum[10]=new String("สูงสุด: ");
		Maximum[11]=new String("Maksimum: ");
		Maximum[12]=new String("Maksymalnie: ");
		Maximum[13]=new String("Maximum: ");
		Maximum[14]=new String("Suurin: ");
		Maximum[15]=new String("Maximum: ");
		Maximum[16]=new String("अधिकतम: ");
		}
	/**
	 * Same layout as Maximum, one entry per language index.
	 */
	public String  Minimum[] = new String[17];
		{
		Minimum[0]=new String("Minimum: ");
		Minimum[1]=new String("Minimo: ");
		Minimum[2]=new String("Минимальные: ");
		Minimum[3]=new String("Mínimo: ");
		Minimum[4]=new String("Minimum: ");
		Minimum[5]=new String("Minimum: ");
		Minimum[6]=new String("Minimum: ");
		Minimum[7]=new String("Minimum: ");
		Minimum[8]=new String("Minimum: ");
		Minimum[9]=new String("الحد الأدنى ");
		Minimum[10]=new String("\u0e02\u0e31\u0e49\u0e19\u0e15\ufffd?\u0e33: ");
		Minimum[11]=new String("Minimum: ");
		Minimum[12]=new String("Minimum: ");
		Minimum[13]=new String("Minimum: ");
		Minimum[14]=new String("Minimi: ");
		Minimum[15]=new String("Minimum: ");
		Minimum[16]=new String("न्यूनतम: ");
		}
	/**
	 * Does nothing itself; the instance initializer blocks above run before this body and fill all
	 * arrays, so an object is complete as soon as it is built.
	 */
	LocalizedStrings() {
	}
	/**
	 * Clamps first: an index below 0 or at 17 or above is replaced by 0 and stored, then used. For
	 * example, after setLanguage(20), this returns FeelsLike[0], and every later getter also reads
	 * index 0 until setLanguage is called again.
	 */
	public String getFeelsLike () {			
		if ((ActualLanguage<0) || (ActualLanguage>=FeelsLike.length)) ActualLanguage=0;
		return FeelsLike[ActualLanguage];
	}
	/**
	 * The bound comes from FeelsLike.length, which matches LastUpdate only because both are
	 * declared with 17 entries.
	 */
	public String getLastUpdate () {
		if ((ActualLanguage<0) || (ActualLanguage>=FeelsLike.length)) ActualLanguage=0;
		return LastUpdate[ActualLanguage];
	}
	/**
	 * Same clamp-then-read steps as getFeelsLike, on the NoConnection array.
	 */
	public String getNoConnection () {
		if ((ActualLanguage<0) || (ActualLanguage>=FeelsLike.length)) ActualLanguage=0;
		return NoConnection[ActualLanguage];
	}		
	/**
	 * With a valid index such as 5, this returns PleaseWait[5] and leaves ActualLanguage
	 * unchanged.
	 */
	public String getPleaseWait () {
		if ((ActualLanguage<0) || (ActualLanguage>=FeelsLike.length)) ActualLanguage=0;
		return PleaseWait[ActualLanguage];
	}
	/**
	 * A negative index, such as -1 from an unset lookup, is clamped to 0 here just like an index
	 * that is too large.
	 */
	public String getNoPosition () {
		if ((ActualLanguage<0) || (ActualLanguage>=FeelsLike.length)) ActualLanguage=0;
		return NoPosition[ActualLanguage];
	}
	/**
	 * Reads WaitOrEnter with the same index check, so it always shows the same language as the
	 * other getters.
	 */
	public String getWaitOrEnter () {
		if ((ActualLanguage<0) || (ActualLanguage>=FeelsLike.length)) ActualLanguage=0;
		return WaitOrEnter[ActualLanguage];
	}
	/**
	 * Same check and fallback; the returned string is the shared array element itself, not a copy.
	 */
	public String getEnterCity () {
		if ((ActualLanguage<0) || (ActualLanguage>=FeelsLike.length)) ActualLanguage=0;
		return EnterCity[ActualLanguage];
	}
	/**
	 * Same clamp against FeelsLike.length, then it reads Maximum.
	 */
	public String getMaximum () {
		if ((ActualLanguage<0) || (ActualLanguage>=FeelsLike.length)) ActualLanguage=0;
		return Maximum[ActualLanguage];
	}
	/**
	 * Last of the getters; each one repeats the same bound check, so any of them may be the first
	 * to reset a bad index.
	 */
	public String getMinimum () {
		if ((ActualLanguage<0) || (ActualLanguage>=FeelsLike.length)) ActualLanguage=0;
		return Minimum[ActualLanguage];
	}
	/**
	 * Stores the index without checking it; the check is left to the next getter call, which turns
	 * an invalid value into 0.
	 */
	public void setLanguage(int lan) {
		ActualLanguage=lan;
	}
}
