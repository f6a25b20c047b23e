/*
 * Splits text into the longest entries found in a word-to-spelling map and returns either each
 * entry's first listed spelling or an abbreviation built from the first letter of each syllable.
 * getInstance creates the single instance, whose constructor fills the static syllable tables, and
 * then loads the map from a tab-separated GBK resource. getShortKey and getSpell scan greedily
 * from left to right, trying the longest remaining substring first. getShortKey then hands each
 * matched spelling to getShortCode, which splits it into initial and final pairs.
 */
package com.renmenix.framework.tool.spell;

import com.renmenix.framework.util.StringUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

public class ShortKeyBuilder 
{
	
	protected static ShortKeyBuilder instance = null;
	
	/**
	 * Two-letter initials come first so that "zh" is not read as "z" followed by a stray "h".
	 */
	protected static String m_pShengMu[] = null; 
	/**
	 * Finals are ordered longest first so that "iang" is not cut short to "i".
	 */
	protected static String m_pYunMu[] = null;
	protected static HashMap m_pWordMap = null;
	private ShortKeyBuilder()
	{
		m_pShengMu =  new String[]
			{
				"ch","sh","zh",
				"b","c","d","f","g","h","j","k","l","m","n","p","q","r","s","t","w","x","y","z"
			};
		m_pYunMu = new String[]
			{
				"iang","iong","uang","ang","eng","ian","iao","ing","ong","uai","uan","van","ai","an","ao","ei","en","er","ia","ie","in","iu","ou","ua","ue","ui","un","uo","ve","vn",
				"a","e","i","o","u","v"
			};
		// Sized ahead for a large dictionary so that loading rarely rehashes.
		m_pWordMap = new HashMap(25000,.75f);
	}

	public static ShortKeyBuilder getInstance()
	{
		if(instance == null)
		{
			instance = new ShortKeyBuilder();
			Class clzz = instance.getClass();
			try {
				// The resource is looked up relative to this class's package.
				InputStream in = clzz.getResourceAsStream("wordmap.txt");
				InputStreamReader reader = new InputStreamReader(in,"GBK");
				instance.loadWordMap(reader);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		return instance;
	}
	private void loadWordMap(String szFileName)
	{
		try
		{
			loadWordMap(new FileReader(szFileName));
		}
		catch(IOException err)
		{
			System.out.println(err);
		}
	}	

	/**
	 * Skips lines with no tab or with a tab at position zero. The text after the tab is trimmed
	 * and split on commas into the word's spellings. A later line for the same word replaces the
	 * earlier one.
	 */
	private void loadWordMap(Reader r)
	{
		try
		{
			BufferedReader reader = new BufferedReader(r);
			String line = null;
			do
			{
				line = reader.readLine();
				if(line != null)
				{
					int p = line.indexOf('\t');
					if(p > 0)
					{
						String word = line.substring(0,p);
						String spell =line.substring(p + 1);
						
						m_pWordMap.put(word,StringUtil.split(spell.trim(),","));
					}
				}
			} while(line != null);
			reader.close();
		}
		catch(IOException err)
		{
			System.out.println(err);
		}
	}
	/**
	 * Example: for "zhongguo", "zh" and then "ong" match, adding 'z'; then "g" and "uo" match,
	 * adding 'g'; the result is "zg". A syllable with no initial, such as "an", adds the first
	 * letter of its final.
	 */
	private String getShortCode(String szCode)
	{
		String szShortKey = "";
		int pStart = 0;
		while(pStart < szCode.length())
		{
			String szShengMu = "";
			for(int i = 0;i < m_pShengMu.length;i++)
			{
				if(szCode.indexOf(m_pShengMu[i],pStart) == pStart)
				{
					szShengMu = m_pShengMu[i];
					pStart += szShengMu.length();
					break;
				}
			}
			String szYunMu = "";
			for(int i = 0;i < m_pYunMu.length;i++)
			{
				if(szCode.indexOf(m_pYunMu[i],pStart) == pStart)
				{
					szYunMu = m_pYunMu[i];
					pStart += szYunMu.length();
					break;
				}
			}
			if(szShengMu.length() > 0)
			{
				szShortKey += szShengMu.charAt(0);
			}	
			else if (szYunMu.length() > 0)
			{
				szShortKey += szYunMu.charAt(0);
			}
			// If neither table matches here, one character is skipped so the loop still advances,
			// and it adds nothing to the key.
			if(szShengMu.length() + szYunMu.length() == 0)
			{
				pStart += 1;
			}
		}
		return szShortKey;
	}
	/*
	 *获得中文字的简拼 
	 */
	public String getShortKey(String szText)
	{
		String szShortKey = "";
		int pStart = 0;
		int pEnd = szText.length() - 1;
		while(pStart <= pEnd)
		{
			boolean bFound = false;
			// Counts down from the full remaining text, so with both "AB" and "A" in the map, "AB"
			// is taken.
			for(int i = szText.length() ;i > pStart  && !bFound;i--)
			{
				String szWord = szText.substring(pStart,i);
				String[] szCodes = (String[])m_pWordMap.get(szWord);
				if(szCodes != null)
				{
					szShortKey += getShortCode(szCodes[0]);
					pStart = i;
					bFound = true;
				}
			}					
			// Characters that start no dictionary entry are dropped from the key.
			if(!bFound)
			{
				pStart += 1;
			}
		}
		return szShortKey;
	}
	/*
	 * 获取中文字词的拼音
	 */ 
	public String getWordSpell(String szText)
	{
		// Looks up the exact text only, with no segmentation; it returns null when the text is not
		// a key.
		String[] szCodes = (String[])m_pWordMap.get(szText);
		if(szCodes == null)
			return null;
		else 
			return szCodes[0];
	}
	
	public String getSpell(String szText)
	{
		String spell = "";
		int pStart = 0;
		int pEnd = szText.length() - 1;
		while(pStart <= pEnd)
		{
			boolean bFound = false;
			for(int i = szText.length() ;i > pStart  && !bFound;i--)
			{
				String szWord = szText.substring(pStart,i);
				String[] szCodes = (String[])m_pWordMap.get(szWord);
				if(szCodes != null)
				{
					// Each match is followed by one space, and each unmatched character becomes a
					// single space.
					spell += szCodes[0] + " ";
					pStart = i;
					bFound = true;
				}
			}					
			if(!bFound)
			{
				spell +=" ";
				pStart += 1;
			}
		}
		
		return spell;
	}
	
	public static void main(String[] args) 
	{
		ShortKeyBuilder skb = ShortKeyBuilder.getInstance();
		for(int i = 0;i < args.length;i++)
		{
			// Prints each argument, its spelling and its short key, separated by tabs.
			System.out.println(args[i] + "\t" + skb.getSpell(args[i]) + "\t" + skb.getShortKey(args[i]));
		}
	}
}
